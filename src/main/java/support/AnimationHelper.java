package support;

import coroutines.ResumableContinuation;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuationKt;

/**
 * The channel's coroutine helpers, handed on to kotlinx.coroutines and the Kotlin standard library.
 */
public final class AnimationHelper {
    private AnimationHelper() {
    }

    /** The cancellable continuation of an intercepted caller, as the channel's receivers resume it. */
    public static ResumableContinuation getCancellableContinuation(Continuation intercepted) {
        return new ResumableContinuation(CancellableContinuationKt.getOrCreateCancellableContinuation(intercepted));
    }

    /** A failed Result holding the exception, to resume a continuation with. */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
