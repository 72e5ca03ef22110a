/*
 * Serializes DataStore's work: offer appends to an unbounded queue and starts at most one draining
 * coroutine, counted through remainingMessages; scope completion shuts the queue and hands back
 * every unconsumed message.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EQUALS_MISSING")

package app.datastore.flow

import app.channel.AbstractChannel
import app.channel.UnlimitedChannel
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.channels.POLL_FAILED
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * DataStore's actor: messages queue up in [messageQueue] and one coroutine at a time hands them to [consumeMessage]
 * (actionLoop). When [scope] ends, the queue is closed and each message still in it goes to
 * onUndeliveredElement.
 */
class SimpleActor(
    @JvmField val scope: CoroutineScope,
    onComplete: (Throwable?) -> Unit,
    onUndeliveredElement: (Any?, Throwable?) -> Unit,
    @JvmField val consumeMessage: suspend (Any?) -> Unit,
) {
    /** The queue, an UnlimitedChannel; actionLoop takes from it as the AbstractChannel it is. */
    @JvmField
    val messageQueue: SendChannel<Any?> = UnlimitedChannel()

    /** Messages sent and not yet consumed. */
    @JvmField
    val remainingMessages = AtomicInteger(0)

    init {
        // Registered only when the scope has a Job; onComplete runs first, then closing stops new
        // sends before leftovers are drained.
        scope.coroutineContext[Job]?.invokeOnCompletion { ex ->
            onComplete(ex)
            messageQueue.close(ex)
            while (true) {
                val msg = (messageQueue as AbstractChannel<*>).pollInternal()
                // POLL_FAILED means the queue is empty; a Closed token marks its end.
                if (msg === POLL_FAILED || msg is Closed<*>) break
                onUndeliveredElement(msg, ex)
            }
        }
    }

    fun offer(msg: Any?) {
        // trySend on an open unlimited channel always succeeds, so check fails only after close,
        // throwing IllegalStateException.
        check(messageQueue.trySend(msg).isSuccess)
        // Queue first, count second: only the offer that lifts the count from 0 launches
        // actionLoop, which finds its message already queued.
        if (remainingMessages.getAndIncrement() == 0) {
            scope.launch { actionLoop(this@SimpleActor) }
        }
    }
}
