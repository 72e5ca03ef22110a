package app.channel;

import support.AnimationHelper;

import app.datastore.flow.CancellationCallback;

import common.CallerFrame;

import coroutines.ResumableContinuation;
import coroutines.SuspendState;

import functions.Callback;

import intrinsics.KotlinIntrinsics;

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

    public final Object hasNext(CallerFrame frame) {
        try {
            boolean hasValue = false;
            Object nextValue2 = this.nextValue;
            kotlinx.coroutines.internal.t_2 pollFailed = SuspendState.POLL_FAILED;
            // A cached result is answered without polling again. A closed marker with no cause
            // gives false, and one with a cause throws.
            if (nextValue2 != pollFailed) {
                if (nextValue2 instanceof QueueClosed) {
                    QueueClosed closed = (QueueClosed) nextValue2;
                    if (closed.closeCause != null) {
                        Throwable exception = closed.getReceiveException();
                        int ignored = kotlinx.coroutines.internal.s_2.a;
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
                if (pollElement2 instanceof QueueClosed) {
                    QueueClosed closed = (QueueClosed) pollElement2;
                    if (closed.closeCause != null) {
                        Throwable exception = closed.getReceiveException();
                        int ignored = kotlinx.coroutines.internal.s_2.a;
                        throw exception;
                    }
                } else {
                    hasValue = true;
                }
                return hasValue;
            }

            // Nothing is available, so the caller suspends until an element or a close resumes
            // this receiver.
            ResumableContinuation continuation = AnimationHelper.getCancellableContinuation(KotlinIntrinsics.intercepted(frame));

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
                if (polled instanceof QueueClosed) {
                    QueueClosed closed = (QueueClosed) polled;
                    continuation.resumeWith(closed.closeCause == null ? Boolean.FALSE : AnimationHelper.createFailure(closed.getReceiveException()));
                    break;
                } else if (polled != pollFailed) {
                    Boolean valueOf = Boolean.TRUE;
                    Callback handler = channel2.onUndeliveredElement;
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

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
