package app.channel;

import app.datastore.flow.CancellationCallback;

import contexts.CoroutineContextHolder;

import coroutines.ResumableContinuation;

import functions.Callback;

/**
 * Receiver whose resume handler passes an element lost on cancellation to onUndeliveredElement.
 */
public final class ReceiveElementWithUndeliveredHandler extends ReceiveElement {

    public final Callback onUndeliveredElement;

    public ReceiveElementWithUndeliveredHandler(ResumableContinuation resumable, int receiveMode, Callback onUndeliveredElement) {
        super(resumable, receiveMode);
        this.onUndeliveredElement = onUndeliveredElement;
    }

    @Override
    public final Callback createResumeHandler(Object obj) {
        CoroutineContextHolder context = ((ResumableContinuation) this.continuation).context;
        // A handler is built for each element, so it always refers to the exact element being
        // delivered.
        return new CancellationCallback(1, obj, context, this.onUndeliveredElement);
    }
}
