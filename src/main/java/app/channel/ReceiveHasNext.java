/*
 * The receiver that ChannelIterator.hasNext parks on the channel. An element arrives in two steps:
 * tryResumeReceive reserves resuming hasNext with true, then completeResumeReceive stores the
 * element in the iterator's nextValue, where next picks it up, and commits the resume. On close,
 * the iterator caches the Closed marker, so a later next throws its receive exception.
 */
package app.channel;

import kotlinx.coroutines.CancellableContinuationImplKt;
import kotlinx.coroutines.channels.Closed;
import kotlinx.coroutines.channels.Receive;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;

import kotlinx.coroutines.internal.OnUndeliveredElementKt;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DebugStringsKt;

import kotlin.jvm.functions.Function1;

public final class ReceiveHasNext extends Receive<Object> {

    public final ChannelIterator iterator;

    public final CancellableContinuation continuation;

    public ReceiveHasNext(ChannelIterator channelIterator, CancellableContinuation resumable) {
        this.iterator = channelIterator;
        this.continuation = resumable;
    }

    @Override
    public final void completeResumeReceive(Object obj) {
        // The element is stored before the resume is committed, so it is already in nextValue when
        // the caller of hasNext continues and calls next.
        this.iterator.nextValue = obj;
        CancellableContinuationImpl resumable = (CancellableContinuationImpl) this.continuation;
        resumable.completeResume(CancellableContinuationImplKt.RESUME_TOKEN);
    }

    @Override
    public final Function1 resumeOnCancellationFun(Object obj) {
        // Uses the channel's handler, reached through the iterator, and returns null when the
        // channel has none.
        Function1 handler = this.iterator.channel.getUndeliveredHandler();
        if (handler != null) {
            CoroutineContext context = this.continuation.getContext();
            return OnUndeliveredElementKt.bindCancellationFun(handler, obj, context);
        }
        return null;
    }

    @Override
    public final String toString() {
        return "ReceiveHasNext@" + DebugStringsKt.getHexAddress(this);
    }

    @Override
    public final Symbol tryResumeReceive(Object obj, LockFreeLinkedListNode.PrepareOp prepareOp) {
        // hasNext resumes with true, and the element itself arrives through completeResumeReceive.
        Boolean bool = Boolean.TRUE;
        Function1 onCancellation = resumeOnCancellationFun(obj);
        CancellableContinuation resumable = this.continuation;
        // A null token means the continuation can no longer be resumed, so null is returned to the
        // channel as a failed delivery.
        if (((CancellableContinuationImpl) resumable).tryResume(bool, null, onCancellation) == null) {
            return null;
        }
        return CancellableContinuationImplKt.RESUME_TOKEN;
    }

    @Override
    public final void resumeReceiveClosed(Closed queueClosed) {
        Throwable cause = queueClosed.closeCause;
        CancellableContinuation resumable = this.continuation;
        Object token;
        // A close with no cause resumes hasNext with false. A close with a cause resumes it with
        // an exceptional outcome that carries the receive exception.
        if (cause == null) {
            token = ((CancellableContinuationImpl) resumable).tryResume(Boolean.FALSE, null, null);
        } else {
            Throwable exception = queueClosed.getReceiveException();
            CancellableContinuationImpl continuationImpl = (CancellableContinuationImpl) resumable;
            continuationImpl.getClass();
            token = continuationImpl.tryResume(new CompletedExceptionally(exception, false), null, null);
        }
        // Only a reserved resume stores the Closed marker and commits. If the continuation was
        // already resumed or cancelled, nextValue is left as it was.
        if (token != null) {
            this.iterator.nextValue = queueClosed;
            CancellableContinuationImpl continuationImpl = (CancellableContinuationImpl) resumable;
            continuationImpl.completeResume(CancellableContinuationImplKt.RESUME_TOKEN);
        }
    }
}
