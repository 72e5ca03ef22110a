/*
 * A send node for an element that the channel accepted with no sender waiting. tryResumeSend
 * always returns RESUME_TOKEN, so a receiver taking the element always succeeds. The completion
 * and close callbacks do nothing because no continuation is waiting. getPollResult hands the
 * stored element to the receiver.
 */
package app.channel;

import kotlinx.coroutines.CancellableContinuationImplKt;
import kotlinx.coroutines.channels.Closed;
import kotlinx.coroutines.channels.Send;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;

import kotlinx.coroutines.DebugStringsKt;

public final class SendBuffered extends Send {

    public final Object element;

    public SendBuffered(Object obj) {
        this.element = obj;
    }

    @Override
    public final Symbol tryResumeSend(LockFreeLinkedListNode.PrepareOp prepareOp) {
        return CancellableContinuationImplKt.RESUME_TOKEN;
    }

    @Override
    public final String toString() {
        return "SendBuffered@" + DebugStringsKt.getHexAddress(this) + '(' + this.element + ')';
    }

    @Override
    public final Object getPollResult() {
        return this.element;
    }

    @Override
    public final void completeResumeSend() {
    }

    @Override
    public final void resumeSendClosed(Closed queueClosed) {
    }
}
