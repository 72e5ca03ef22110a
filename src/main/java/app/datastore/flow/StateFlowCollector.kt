package app.datastore.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.e_2

internal suspend fun DataStoreHolder.collectStateFlow(delegate: FlowCollector<Any?>) {
    val state = storeState.get()
    // A state that is not ready first sends a read request, then collection starts.
    if (state !is StoreStateReady) {
        scope.send(ReadRequest(state))
    }
    FlowAdapter(e_2(storeState, StateFilter(state, null))).collect(delegate)
}
