package app.channel;

import kotlinx.coroutines.CancellableContinuationImplKt;
import kotlinx.coroutines.channels.Closed;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;

import coroutines.Resumable;
import coroutines.ResumableContinuation;
import coroutines.SuspendState;

import kotlin.jvm.functions.Function1;

import support.AnimationHelper;

/**
 * A parked receiver. In receiveMode 1, values and close are wrapped in ChannelResult, and close is
 * not thrown.
 */
public class ReceiveElement extends ReceiveNode {

    public final Resumable continuation;
    public final int receiveMode;

    public ReceiveElement(ResumableContinuation continuation, int receiveMode) {
        this.continuation = continuation;
        this.receiveMode = receiveMode;
    }

    @Override
    public final void completeResume(Object obj) {
        ResumableContinuation resumable = (ResumableContinuation) this.continuation;
        // The value was already handed over in tryResumeReceive. This step only dispatches the
        // continuation.
        resumable.dispatchResume(resumable.resumeMode);
    }

    @Override
    public final String toString() {
        return "ReceiveElement@" + SuspendState.hexAddress(this) + "[receiveMode=" + this.receiveMode + ']';
    }

    @Override
    public final void resumeReceiveClosed(Closed queueClosed) {
        int mode = this.receiveMode;
        Resumable resumable = this.continuation;
        Object obj;
        if (mode == 1) {
            // Mode 1 delivers the close as a value. Every other mode resumes with the receive
            // exception.
            obj = new ChannelResult(new ClosedResult(queueClosed.closeCause));
        } else {
            obj = AnimationHelper.createFailure(queueClosed.getReceiveException());
        }
        ((ResumableContinuation) resumable).resumeWith(obj);
    }

    @Override
    public final Symbol tryResumeReceive(Object obj, LockFreeLinkedListNode.PrepareOp prepareOp) {
        Function1 createResumeHandler = createResumeHandler(obj);
        Object obj2 = this.receiveMode == 1 ? new ChannelResult(obj) : obj;
        ResumableContinuation resumable = (ResumableContinuation) this.continuation;
        // A null token from tryResume is passed on as null, meaning the resume was not accepted.
        if (resumable.tryResume(obj2, null, createResumeHandler) == null) {
            return null;
        }
        return CancellableContinuationImplKt.RESUME_TOKEN;
    }
}
