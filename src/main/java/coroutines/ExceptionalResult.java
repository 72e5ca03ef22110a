package coroutines;

import kotlinx.coroutines.CompletedExceptionally;

/**
 * A failure to resume a continuation with: kotlinx's CompletedExceptionally under the name the channel
 * nodes use.
 */
public final class ExceptionalResult extends CompletedExceptionally {
    public ExceptionalResult(Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
