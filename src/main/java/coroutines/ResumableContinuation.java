package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CancellableContinuationImplKt;

/**
 * A suspended caller of the channel, as its receivers resume it: the calls hand on to the kotlinx
 * CancellableContinuationImpl it wraps.
 */
public final class ResumableContinuation implements Resumable {
    public final CancellableContinuationImpl continuation;
    public final int resumeMode;
    public final CoroutineContext context;

    public ResumableContinuation(CancellableContinuation continuation) {
        this.continuation = (CancellableContinuationImpl) continuation;
        this.resumeMode = this.continuation.resumeMode;
        this.context = continuation.getContext();
    }

    /** Resumes with the value or close that tryResume has already stored. */
    public void dispatchResume(int mode) {
        continuation.completeResume(CancellableContinuationImplKt.RESUME_TOKEN);
    }

    public void resumeImpl(Object value, int mode, Function1 onCancellation) {
        continuation.resume(value, onCancellation);
    }

    public void resume(Object value, Function1 onCancellation) {
        continuation.resume(value, onCancellation);
    }

    public Object tryResume(Object value, Object idempotent, Function1 onCancellation) {
        return continuation.tryResume(value, idempotent, onCancellation);
    }

    public void resumeWith(Object result) {
        continuation.resumeWith(result);
    }

    public void invokeOnCancellation(Function1 handler) {
        continuation.invokeOnCancellation(handler);
    }

    public Object getResult() {
        return continuation.getResult();
    }
}
