package app.datastore.flow

import kotlinx.coroutines.CompletableDeferred

/**
 * A message to DataStore's actor.
 */
sealed class Message

/**
 * A write: [ack] completes once it is done or has failed.
 */
class UpdateEvent(@JvmField val ack: CompletableDeferred<Any?>) : Message()
