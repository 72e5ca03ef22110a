/*
 * Drains an actor's queue on the caller's coroutine: each pass tries a non-suspending poll, falls
 * back to a suspending receive, hands the message to the actor's consumer, then decrements the
 * shared pending count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EQUALS_MISSING")

package app.datastore.flow

import app.channel.AbstractChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.channels.POLL_FAILED
import kotlinx.coroutines.ensureActive
import app.datastore.flow.SimpleActor

// Hands queued messages to the consumer until the pending count reaches zero.
internal suspend fun CoroutineScope.actionLoop(actor: SimpleActor) {
    // Entering with a zero count would never stop, because the first decrement gives -1 and the
    // loop only returns on exactly zero.
    check(actor.remainingMessages.get() > 0)
    while (true) {
        actor.scope.ensureActive()
        val consumeMessage = actor.consumeMessage
        val queue = actor.messageQueue as AbstractChannel<*>
        var msg = queue.pollInternal()

        // Fast path failed: wait for the next element.
        if (msg === POLL_FAILED || msg is Closed<*>) {
            msg = queue.receiveSuspend(0)
        }

        consumeMessage(msg)

        if (actor.remainingMessages.decrementAndGet() == 0) {
            return
        }
    }
}
