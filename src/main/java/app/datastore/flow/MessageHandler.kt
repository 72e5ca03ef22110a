/*
 * Applies one actor message to the store: reads run only when the current state needs one, and
 * update events go to handleUpdate.
 */
package app.datastore.flow

import app.datastore.flow.SingleProcessDataStore

internal suspend fun SingleProcessDataStore.handleMessage(message: Message) {
    if (message is ReadRequest) {
        when (val currentState = storeState.value) {
            is StoreStateReady -> {}
            is FailureState ->
                if (currentState === message.state) readAndInitOrPropagateFailure()
            UninitializedState -> readAndInitOrPropagateFailure()
            is FinalFailureState -> throw IllegalStateException("Can't read in final state.")
        }
    } else if (message is UpdateEvent) {
        handleUpdate(message)
    }
}
