package app.channel;

import contexts.Continuation;

import suspension.CoroutineSuspendEnum;

import support.SuspendFrame;

public final class ChannelContinuation extends SuspendFrame {
    public int label;
    public final AbstractChannel channel;
    public Object result;

    public ChannelContinuation(AbstractChannel abstractChannel, Continuation continuation) {
        super(continuation);
        this.channel = abstractChannel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;
        // Sets the sign bit of label to mark this frame as resumed before re-entering
        // receiveSuspend.
        this.label |= Integer.MIN_VALUE;
        Object receive = this.channel.receiveSuspend(this);
        // Results that are not suspended are wrapped in ReceiveResult.
        return receive == CoroutineSuspendEnum.COROUTINE_SUSPENDED ? receive : new ReceiveResult(receive);
    }
}
