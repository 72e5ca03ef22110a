package app.channel;

import symbols.OpSymbols;

/**
 * Queue condition: mode 0 requires an empty buffer, and any other mode requires a full buffer.
 */
public final class ReceiveCondition extends kotlinx.coroutines.internal.g_2 {
    public final int mode;
    public final SendChannelBase channel;

    public ReceiveCondition(kotlinx.coroutines.internal.i_2 node, SendChannelBase sendChannel, int mode) {
        super(node);
        this.mode = mode;
        this.channel = sendChannel;
    }

    @Override
    public final kotlinx.coroutines.internal.t_2 c(Object obj) {
        kotlinx.coroutines.internal.i_2 affected = (kotlinx.coroutines.internal.i_2) obj;
        return (kotlinx.coroutines.internal.t_2) prepare();
    }

    // Returns null when the condition holds, otherwise the failure symbol.
    public final Object prepare() {
        kotlinx.coroutines.internal.t_2 failure = OpSymbols.CONDITION_FALSE;
        switch (this.mode) {
            case 0:
                // Mode 0 casts channel to AbstractChannel. Any other SendChannelBase throws
                // ClassCastException here.
                return ((AbstractChannel) this.channel).isBufferEmpty() ? null : failure;
            default:
                return this.channel.isBufferFull() ? null : failure;
        }
    }
}
