package app.datastore.flow;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.OnUndeliveredElementKt;

/**
 * The cancellation handler of a resumed receiver: if the receiver is cancelled before it runs, the
 * element it was given goes to the channel's undelivered-element handler, in the receiver's
 * context.
 */
public final class CancellationCallback implements Function1<Throwable, Unit> {
    public final Object element;
    public final CoroutineContext context;
    public final Function1 handler;

    public CancellationCallback(int kind, Object element, CoroutineContext context, Function1 handler) {
        this.element = element;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public Unit invoke(Throwable cause) {
        OnUndeliveredElementKt.callUndeliveredElement(handler, element, context);
        return Unit.INSTANCE;
    }
}
