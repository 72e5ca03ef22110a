package app.channel;

import support.AnimationHelper;

import app.datastore.flow.CancellationCallback;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.channels.Closed;

import coroutines.ResumableContinuation;
import coroutines.SuspendState;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * nextValue caches one polled result between hasNext calls. POLL_FAILED means nothing is cached.
 */
public final class ChannelIterator {
    public final AbstractChannel channel;
    public Object nextValue;

    public ChannelIterator(AbstractChannel abstractChannel) {
        this.channel = abstractChannel;
        this.nextValue = SuspendState.POLL_FAILED;
    }

    public final Object hasNext(Continuation frame) {
        try {
            boolean hasValue = false;
            Object nextValue2 = this.nextValue;
            Object pollFailed = SuspendState.POLL_FAILED;
            // A cached result is answered without polling again. A closed marker with no cause
            // gives false, and one with a cause throws.
            if (nextValue2 != pollFailed) {
                if (nextValue2 instanceof Closed) {
                    Closed closed = (Closed) nextValue2;
                    if (closed.closeCause != null) {
                        Throwable exception = closed.getReceiveException();
                        throw exception;
                    }
                } else {
                    hasValue = true;
                }
                return hasValue;
            }
            AbstractChannel channel2 = this.channel;
            Object pollElement2 = channel2.pollElement();
            // The result is cached even when it is a closed marker, so later calls repeat the same
            // outcome.
            this.nextValue = pollElement2;
            if (pollElement2 != pollFailed) {
                if (pollElement2 instanceof Closed) {
                    Closed closed = (Closed) pollElement2;
                    if (closed.closeCause != null) {
                        Throwable exception = closed.getReceiveException();
                        throw exception;
                    }
                } else {
                    hasValue = true;
                }
                return hasValue;
            }

            // Nothing is available, so the caller suspends until an element or a close resumes
            // this receiver.
            ResumableContinuation continuation = AnimationHelper.getCancellableContinuation(IntrinsicsKt.intercepted(frame));

            ReceiveHasNext receiveHasNext = new ReceiveHasNext(this, continuation);
            // enqueue can fail if an element or a close arrived in the meantime. In that case poll
            // again and retry.
            while (true) {
                if (channel2.enqueue(receiveHasNext)) {
                    // Cancelling the wait removes this receiver from the channel's queue.
                    continuation.invokeOnCancellation(new RemoveReceiveOnCancel(channel2, receiveHasNext));
                    break;
                }
                Object polled = channel2.pollElement();
                this.nextValue = polled;
                if (polled instanceof Closed) {
                    Closed closed = (Closed) polled;
                    continuation.resumeWith(closed.closeCause == null ? Boolean.FALSE : AnimationHelper.createFailure(closed.getReceiveException()));
                    break;
                } else if (polled != pollFailed) {
                    Boolean valueOf = Boolean.TRUE;
                    Function1 handler = channel2.getUndeliveredHandler();
                    // If the resumed caller is cancelled first, the polled element goes to the
                    // channel's undelivered-element handler.
                    CancellationCallback onCancellation = handler != null ? new CancellationCallback(1, polled, continuation.context, handler) : null;
                    continuation.resumeImpl(valueOf, continuation.resumeMode, onCancellation);
                    break;
                }
            }

            // Holds either the result set by a branch above or the suspended state.
            return continuation.getResult();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the element that the last true hasNext found, and clears it so that the next hasNext
     * polls again.
     */
    public final Object next() {
        Object value = this.nextValue;
        if (value instanceof Closed) {
            throw sneakyThrow(((Closed) value).getReceiveException());
        }
        if (value == SuspendState.POLL_FAILED) {
            throw new IllegalStateException("'hasNext' should be called prior to 'next' invocation");
        }
        this.nextValue = SuspendState.POLL_FAILED;
        return value;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
