/*
 * Binds the given undelivered handler to each element this receiver is resumed with. An element
 * whose receiver is cancelled before it resumes then goes to that handler.
 */
package app.channel;

import kotlinx.coroutines.internal.OnUndeliveredElementKt;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.functions.Function1;

public final class ReceiveElementWithUndeliveredHandler extends ReceiveElement {

    public final Function1 onUndeliveredElement;

    public ReceiveElementWithUndeliveredHandler(CancellableContinuation resumable, int receiveMode, Function1 onUndeliveredElement) {
        super(resumable, receiveMode);
        this.onUndeliveredElement = onUndeliveredElement;
    }

    @Override
    public final Function1 resumeOnCancellationFun(Object obj) {
        // The context of the waiting receiver is bound together with the element.
        CoroutineContext context = this.continuation.getContext();
        return OnUndeliveredElementKt.bindCancellationFun(this.onUndeliveredElement, obj, context);
    }
}
