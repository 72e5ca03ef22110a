/*
 * Defines the two messages SingleProcessDataStore sends its actor; each carries the store state
 * captured when it was built.
 */
package app.datastore.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred

/**
 * A message to DataStore's actor. [state] is the store state its sender last saw.
 */
sealed class Message {
    /**
     * handleUpdate compares this with the current state by identity to decide whether a failure is
     * news to the sender.
     */
    abstract val state: StoreState
}

/**
 * A read: the actor reads the file when the store has no data yet, or when [state] is the failure it last gave.
 */
class ReadRequest(override val state: StoreState) : Message()

/**
 * A write: [transform] runs in [callerContext] on the current data, and [ack] completes with the new data once
 * it is written, or with the failure.
 */
class UpdateEvent(
    @JvmField val transform: suspend (Any?) -> Any?,
    @JvmField val ack: CompletableDeferred<Any?>,
    override val state: StoreState,
    @JvmField val callerContext: CoroutineContext,
) : Message()
