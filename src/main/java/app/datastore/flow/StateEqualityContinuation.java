/*
 * A suspend predicate over store states. Given a new state, it reports whether that state is the
 * very instance captured as expected, and it answers false whenever the expected state is ready or
 * a final failure. create binds the new state to a fresh copy sharing expected, and invoke runs
 * that copy at once.
 */
package app.datastore.flow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StateEqualityContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final StoreState expected;

    public StateEqualityContinuation(StoreState storeState, Continuation continuation) {
        super(2, continuation);
        expected = storeState;
    }

    @Override
    public final Continuation create(Object newValue, Continuation continuation) {
        StateEqualityContinuation result = new StateEqualityContinuation(expected, continuation);
        result.value = newValue;
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StoreState newState = (StoreState) this.value;
        StoreState expectedState = expected;
        // Compares identity with ==, not equals, so an equal but distinct state gives false.
        return !(expectedState instanceof StoreStateReady) && !(expectedState instanceof FinalFailureState) && newState == expectedState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateEqualityContinuation) create((StoreState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
