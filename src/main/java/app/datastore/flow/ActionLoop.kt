@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EQUALS_MISSING")

package app.datastore.flow

import app.channel.AbstractChannel
import coroutines.SuspendState
import kotlinx.coroutines.CoroutineScope as ScopeContext
import kotlinx.coroutines.channels.Closed as QueueClosed
import kotlinx.coroutines.ensureActive
import app.datastore.flow.OptionItemBinding

// Hands queued messages to the consumer until the pending count reaches zero.
internal suspend fun ScopeContext.actionLoop(session: OptionItemBinding) {
    // The loop needs at least one pending message, because it stops only when the count drops to
    // exactly zero.
    check(session.count.get() > 0)
    while (true) {
        // A cancelled job ends the loop by rethrowing its cause before another message is taken.
        session.scope.ensureActive()
        val action = session.next
        val queue = session.session as AbstractChannel<*>
        var msg = queue.pollElement()

        // Fast path failed: wait for the next element.
        if (msg === SuspendState.POLL_FAILED || msg is QueueClosed<*>) {
            msg = queue.suspendAndReceive(0)
        }

        action(msg)

        if (session.count.decrementAndGet() == 0) {
            return
        }
    }
}
