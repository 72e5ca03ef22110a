/*
 * The channel resumes this waiting receiver either with an element or with a close.
 * tryResumeReceive reserves the resume and returns a token, and completeResumeReceive then commits
 * it, so the channel calls them in that order.
 */
package app.channel;

import kotlinx.coroutines.CancellableContinuationImplKt;
import kotlinx.coroutines.channels.Closed;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.channels.Receive;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.ResultKt;

/**
 * A parked receiver. In receiveMode 1, values and close are wrapped in ChannelResult, and close is
 * not thrown.
 */
public class ReceiveElement extends Receive<Object> {

    public final CancellableContinuation continuation;
    public final int receiveMode;

    public ReceiveElement(CancellableContinuation continuation, int receiveMode) {
        this.continuation = continuation;
        this.receiveMode = receiveMode;
    }

    @Override
    public final void completeResumeReceive(Object obj) {
        CancellableContinuationImpl resumable = (CancellableContinuationImpl) this.continuation;
        // Commits the resume that tryResumeReceive reserved. The element has already been passed
        // to tryResume, so it is not used here.
        resumable.completeResume(CancellableContinuationImplKt.RESUME_TOKEN);
    }

    @Override
    public final String toString() {
        return "ReceiveElement@" + DebugStringsKt.getHexAddress(this) + "[receiveMode=" + this.receiveMode + ']';
    }

    @Override
    public final void resumeReceiveClosed(Closed queueClosed) {
        int mode = this.receiveMode;
        CancellableContinuation resumable = this.continuation;
        Object obj;
        // Mode 1 resumes normally with a ChannelResult that holds a ClosedResult. Any other mode
        // fails the continuation with the receive exception.
        if (mode == 1) {
            obj = new ChannelResult(new ClosedResult(queueClosed.closeCause));
        } else {
            obj = ResultKt.createFailure(queueClosed.getReceiveException());
        }
        ((CancellableContinuationImpl) resumable).resumeWith(obj);
    }

    @Override
    public final Symbol tryResumeReceive(Object obj, LockFreeLinkedListNode.PrepareOp prepareOp) {
        // Subclasses can return a handler that gets the element if the receiver is cancelled
        // before it resumes.
        Function1 onCancellation = resumeOnCancellationFun(obj);
        Object obj2 = this.receiveMode == 1 ? new ChannelResult(obj) : obj;
        CancellableContinuationImpl resumable = (CancellableContinuationImpl) this.continuation;
        // tryResume returns null when the continuation can no longer be resumed, for example
        // because it was cancelled, and the null tells the channel that the delivery failed.
        if (resumable.tryResume(obj2, null, onCancellation) == null) {
            return null;
        }
        // RESUME_TOKEN reports a reserved resume, which completeResumeReceive must then commit.
        return CancellableContinuationImplKt.RESUME_TOKEN;
    }
}
