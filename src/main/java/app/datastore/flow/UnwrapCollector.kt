/*
 * Sits between the store's state flow and the user collector in FlowAdapter's mode 0; every state
 * that is not ready ends collection with an exception.
 */
package app.datastore.flow

import kotlinx.coroutines.flow.FlowCollector

// Forwards the value of a ready state downstream and rethrows stored failures.
internal class UnwrapCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<StoreState> {

    override suspend fun emit(value: StoreState) {
        when (value) {
            is FailureState -> throw value.error
            is FinalFailureState -> throw value.error
            is StoreStateReady -> downstream.emit(value.value)
            is UninitializedState -> throw IllegalStateException(
                "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
            )
        }
    }
}
