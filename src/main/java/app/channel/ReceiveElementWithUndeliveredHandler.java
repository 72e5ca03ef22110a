package app.channel;

import app.datastore.flow.CancellationCallback;

import kotlin.coroutines.CoroutineContext;

import coroutines.ResumableContinuation;

import kotlin.jvm.functions.Function1;

/**
 * Receiver whose resume handler passes an element lost on cancellation to onUndeliveredElement.
 */
public final class ReceiveElementWithUndeliveredHandler extends ReceiveElement {

    public final Function1 onUndeliveredElement;

    public ReceiveElementWithUndeliveredHandler(ResumableContinuation resumable, int receiveMode, Function1 onUndeliveredElement) {
        super(resumable, receiveMode);
        this.onUndeliveredElement = onUndeliveredElement;
    }

    @Override
    public final Function1 createResumeHandler(Object obj) {
        CoroutineContext context = ((ResumableContinuation) this.continuation).context;
        // A handler is built for each element, so it always refers to the exact element being
        // delivered.
        return new CancellationCallback(1, obj, context, this.onUndeliveredElement);
    }
}
