package app.channel;

import com.google.android.gms.internal.measurement.i3_2;

import coroutines.SuspendState;

/**
 * Queued send for an element that is already buffered. No sender waits, so removal and close need
 * no action.
 */
public final class SendBuffered extends SendNode {

    public final Object element;

    public SendBuffered(Object obj) {
        this.element = obj;
    }

    @Override
    public final kotlinx.coroutines.internal.t_2 tryResumeSend() {
        // Always returns the resume token, so resuming this send never fails.
        return i3_2.h;
    }

    @Override
    public final String toString() {
        return "SendBuffered@" + SuspendState.hexAddress(this) + '(' + this.element + ')';
    }

    @Override
    public final Object getPollResult() {
        return this.element;
    }

    @Override
    public final void onRemoved() {
    }

    @Override
    public final void resumeSendClosed(QueueClosed queueClosed) {
    }
}
