package app.datastore.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile

/**
 * Streams store values to delegate: queues a read unless the state is ready, then drops leading
 * states matched by a check built from the captured state and unwraps the rest through
 * FlowAdapter.
 */
internal suspend fun SingleProcessDataStore.collectStateFlow(delegate: FlowCollector<Any?>) {
    val state = storeState.value
    if (state !is StoreStateReady) {
        actor.offer(ReadRequest(state))
    }
    @Suppress("UNCHECKED_CAST")
    val stale = StateEqualityContinuation(state, null) as suspend (StoreState) -> Boolean
    FlowAdapter(storeState.dropWhile(stale)).collect(delegate)
}
