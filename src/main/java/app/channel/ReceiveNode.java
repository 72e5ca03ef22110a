package app.channel;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.channels.Receive;

/**
 * A receiver parked in the channel's queue, under the names its subclasses use for kotlinx's
 * Receive members.
 */
public abstract class ReceiveNode extends Receive<Object> {

    /** Dispatches the receiver once tryResumeReceive has handed it the element. */
    public abstract void completeResume(Object element);

    /** The handler that passes an element lost to cancellation on, or null for none. */
    public Function1 createResumeHandler(Object element) {
        return null;
    }

    @Override
    public final void completeResumeReceive(Object element) {
        completeResume(element);
    }

    @Override
    public final Function1 resumeOnCancellationFun(Object element) {
        return createResumeHandler(element);
    }
}
