/*
 * Lets a channel be iterated in two steps: hasNext finds the next element and caches it in
 * nextValue, and next returns it and clears the cache. hasNext first answers from a cached value,
 * then polls the channel without suspending, and only then parks a ReceiveHasNext on the channel.
 * While the channel refuses to queue that receiver, hasNext polls again. A cached Closed marker
 * makes hasNext return false after a close with no cause, or throw the receive exception after a
 * close with a cause. POLL_FAILED in nextValue means nothing is cached, so next must come after a
 * true hasNext.
 */
package app.channel;

import kotlinx.coroutines.CancellableContinuationKt;

import kotlinx.coroutines.internal.OnUndeliveredElementKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.Closed;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.channels.AbstractChannelKt;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;

public final class ChannelIterator {
    public final AbstractChannel channel;
    public Object nextValue;

    public ChannelIterator(AbstractChannel abstractChannel) {
        this.channel = abstractChannel;
        // Starts with the "nothing cached" marker that both hasNext and next test against.
        this.nextValue = AbstractChannelKt.POLL_FAILED;
    }

    public final Object hasNext(Continuation frame) {
        try {
            boolean hasValue = false;
            Object cached = this.nextValue;
            Object pollFailed = AbstractChannelKt.POLL_FAILED;
            // A value left by an earlier hasNext is answered without touching the channel, so
            // calling hasNext twice without next does not take a second element.
            if (cached != pollFailed) {
                if (cached instanceof Closed) {
                    Closed closed = (Closed) cached;
                    // A Closed with a null cause falls through and returns false; one with a cause
                    // throws its receive exception.
                    if (closed.closeCause != null) {
                        Throwable exception = closed.getReceiveException();
                        throw exception;
                    }
                } else {
                    hasValue = true;
                }
                return hasValue;
            }
            AbstractChannel channel = this.channel;
            Object result = channel.pollInternal();
            // The poll outcome is stored even when it is POLL_FAILED or Closed, so a later next
            // sees the same outcome.
            this.nextValue = result;
            if (result != pollFailed) {
                if (result instanceof Closed) {
                    Closed closed = (Closed) result;
                    if (closed.closeCause != null) {
                        Throwable exception = closed.getReceiveException();
                        throw exception;
                    }
                } else {
                    hasValue = true;
                }
                return hasValue;
            }

            // Reached only when the poll found nothing; the cancellable continuation wraps the
            // caller's frame so that hasNext can suspend.
            CancellableContinuationImpl continuation = CancellableContinuationKt.getOrCreateCancellableContinuation(IntrinsicsKt.intercepted(frame));

            ReceiveHasNext receiveHasNext = new ReceiveHasNext(this, continuation);
            while (true) {
                // When enqueueReceive returns false the channel is polled again. The loop repeats
                // only while that poll also gives POLL_FAILED, and it ends once the receiver is
                // queued or a value or Closed is found.
                if (channel.enqueueReceive(receiveHasNext)) {
                    // After the receiver is queued, cancelling the caller removes it from the
                    // channel's queue.
                    continuation.invokeOnCancellation(new RemoveReceiveOnCancel(channel, receiveHasNext));
                    break;
                }
                Object polled = channel.pollInternal();
                this.nextValue = polled;
                if (polled instanceof Closed) {
                    Closed closed = (Closed) polled;
                    // A close with no cause resumes with false; a close with a cause resumes with
                    // a failure that carries the receive exception.
                    continuation.resumeWith(closed.closeCause == null ? Boolean.FALSE : ResultKt.createFailure(closed.getReceiveException()));
                    break;
                } else if (polled != pollFailed) {
                    Boolean valueOf = Boolean.TRUE;
                    Function1 handler = channel.getUndeliveredHandler();
                    // If the channel has an undelivered-element handler, it is bound to the polled
                    // value, so cancellation before the resume hands that element to the handler.
                    Function1 onCancellation = handler != null ? OnUndeliveredElementKt.bindCancellationFun(handler, polled, continuation.getContext()) : null;
                    continuation.resume(valueOf, onCancellation);
                    break;
                }
            }

            // Returns the suspension marker while the receiver is still waiting, or the outcome
            // already set by a resume in the loop.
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
        // A Closed cached by hasNext makes next throw that close's receive exception.
        if (value instanceof Closed) {
            throw sneakyThrow(((Closed) value).getReceiveException());
        }
        if (value == AbstractChannelKt.POLL_FAILED) {
            throw new IllegalStateException("'hasNext' should be called prior to 'next' invocation");
        }
        // Clears the cache so that the next hasNext polls again.
        this.nextValue = AbstractChannelKt.POLL_FAILED;
        return value;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
