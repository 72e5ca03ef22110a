package app.datastore.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UnwrapCollector owner;

    public OwnerContinuation(UnwrapCollector unwrapCollector, Continuation continuation) {
        super(continuation);
        owner = unwrapCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks this as a resumption, so emit continues from the saved label instead
        // of starting over.
        label |= Integer.MIN_VALUE;
        // Kotlin gives emit a frame of its own and checks its state argument, so a resumed
        // OwnerContinuation fails here with a NullPointerException; nothing resumes one.
        return owner.emit(null, this);
    }
}
