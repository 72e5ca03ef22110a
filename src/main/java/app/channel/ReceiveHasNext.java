package app.channel;

import kotlinx.coroutines.CancellableContinuationImplKt;
import kotlinx.coroutines.channels.Closed;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;

import app.datastore.flow.CancellationCallback;

import kotlin.coroutines.CoroutineContext;

import coroutines.ExceptionalResult;
import coroutines.Resumable;
import coroutines.ResumableContinuation;
import coroutines.SuspendState;

import kotlin.jvm.functions.Function1;

/**
 * Receiver parked by ChannelIterator.hasNext. It resumes with true or false and puts the element
 * into the iterator.
 */
public final class ReceiveHasNext extends ReceiveNode {

    public final ChannelIterator iterator;

    public final Resumable continuation;

    public ReceiveHasNext(ChannelIterator channelIterator, ResumableContinuation resumable) {
        this.iterator = channelIterator;
        this.continuation = resumable;
    }

    @Override
    public final void completeResume(Object obj) {
        // Stored before dispatch, so the resumed hasNext caller finds the element in nextValue.
        this.iterator.nextValue = obj;
        ResumableContinuation resumable = (ResumableContinuation) this.continuation;
        resumable.dispatchResume(resumable.resumeMode);
    }

    @Override
    public final Function1 createResumeHandler(Object obj) {
        Function1 handler = this.iterator.channel.getUndeliveredHandler();
        if (handler != null) {
            CoroutineContext context = ((ResumableContinuation) this.continuation).context;
            return new CancellationCallback(1, obj, context, handler);
        }
        // Without a channel handler, nothing is called for an undelivered element.
        return null;
    }

    @Override
    public final String toString() {
        return "ReceiveHasNext@" + SuspendState.hexAddress(this);
    }

    @Override
    public final Symbol tryResumeReceive(Object obj, LockFreeLinkedListNode.PrepareOp prepareOp) {
        // hasNext resumes with true, and the element itself arrives through completeResume.
        Boolean bool = Boolean.TRUE;
        Function1 createResumeHandler = createResumeHandler(obj);
        Resumable resumable = this.continuation;
        if (((ResumableContinuation) resumable).tryResume(bool, null, createResumeHandler) == null) {
            return null;
        }
        return CancellableContinuationImplKt.RESUME_TOKEN;
    }

    @Override
    public final void resumeReceiveClosed(Closed queueClosed) {
        Throwable cause = queueClosed.closeCause;
        Resumable resumable = this.continuation;
        Object token;
        if (cause == null) {
            // With no cause, hasNext yields false. With a cause, it fails with the receive
            // exception.
            token = ((ResumableContinuation) resumable).tryResume(Boolean.FALSE, null, null);
        } else {
            Throwable exception = queueClosed.getReceiveException();
            ResumableContinuation continuationImpl = (ResumableContinuation) resumable;
            continuationImpl.getClass();
            token = continuationImpl.tryResume(new ExceptionalResult(exception, false), null, null);
        }
        if (token != null) {
            // Storing the close marker makes later hasNext calls repeat this result without
            // polling.
            this.iterator.nextValue = queueClosed;
            ResumableContinuation continuationImpl = (ResumableContinuation) resumable;
            continuationImpl.dispatchResume(continuationImpl.resumeMode);
        }
    }
}
