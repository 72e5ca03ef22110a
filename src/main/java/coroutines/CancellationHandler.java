/*
 * Only onCancelled is declared here. Function1's invoke stays abstract as well, so a concrete
 * subclass must supply both, and invoke is what the continuation calls.
 */
package coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A cancellation handler written in Java: kotlinx's own handler bases cannot be extended from Java.
 * A continuation calls it with the cause when it is cancelled.
 */
public abstract class CancellationHandler implements Function1<Throwable, Unit> {
    public abstract void onCancelled(Throwable cause);
}
