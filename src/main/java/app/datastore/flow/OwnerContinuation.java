package app.datastore.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UnwrapCollector owner;

    public OwnerContinuation(UnwrapCollector unwrapCollector, Continuation continuation) {
        owner = unwrapCollector;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks this as a resumption, so emit continues from the saved label instead
        // of starting over.
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
