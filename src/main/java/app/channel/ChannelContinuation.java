package app.channel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The frame of one receive: run from the start, it receives one element as a ChannelResult; resumed
 * by a receive that had to wait, it hands that result on to its completion.
 */
public final class ChannelContinuation extends ContinuationImpl {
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
        if ((this.label & Integer.MIN_VALUE) != 0) {
            return obj;
        }
        // Sets the sign bit of label to mark this frame as resumed before re-entering
        // receiveCatching.
        this.label |= Integer.MIN_VALUE;
        Object receive = this.channel.receiveCatching(this);
        return receive;
    }
}
