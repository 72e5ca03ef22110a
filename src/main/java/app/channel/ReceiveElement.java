package app.channel;

import com.google.android.gms.internal.measurement.i3_2;

import coroutines.Resumable;
import coroutines.ResumableContinuation;
import coroutines.SuspendState;

import functions.Callback;

import support.AnimationHelper;

/**
 * A parked receiver. In receiveMode 1, values and close are wrapped in ReceiveResult, and close is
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
    public final void resumeReceiveClosed(QueueClosed queueClosed) {
        int mode = this.receiveMode;
        Resumable resumable = this.continuation;
        Object obj;
        if (mode == 1) {
            // Mode 1 delivers the close as a value. Every other mode resumes with the receive
            // exception.
            obj = new ReceiveResult(new ClosedResult(queueClosed.closeCause));
        } else {
            obj = AnimationHelper.createFailure(queueClosed.getReceiveException());
        }
        ((ResumableContinuation) resumable).resumeWith(obj);
    }

    @Override
    public final kotlinx.coroutines.internal.t_2 tryResumeReceive(Object obj) {
        Callback createResumeHandler = createResumeHandler(obj);
        Object obj2 = this.receiveMode == 1 ? new ReceiveResult(obj) : obj;
        ResumableContinuation resumable = (ResumableContinuation) this.continuation;
        // A null token from tryResume is passed on as null, meaning the resume was not accepted.
        if (resumable.tryResume(obj2, null, createResumeHandler) == null) {
            return null;
        }
        return i3_2.h;
    }
}
