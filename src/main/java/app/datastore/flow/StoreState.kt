/*
 * Only UninitializedState is a single object; the others wrap a value or error per instance, so
 * each failure is a distinct state.
 */
package app.datastore.flow

/**
 * What a SingleProcessDataStore's data flow holds: nothing read yet, the data, a read that failed (read again on the
 * next request), or the final failure of a store whose scope ended.
 */
sealed class StoreState

object UninitializedState : StoreState()

class StoreStateReady(@JvmField val value: Any?) : StoreState()

class FailureState(@JvmField val error: Throwable) : StoreState()

class FinalFailureState(@JvmField val error: Throwable) : StoreState()
