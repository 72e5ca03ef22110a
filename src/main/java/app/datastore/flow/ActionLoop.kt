package app.datastore.flow

import app.channel.AbstractChannel
import app.channel.QueueClosed
import app.context.StateKeys
import app.coroutine.JobCancelledException
import app.coroutine.ScopeContext
import app.coroutine.SuspendState
import app.datastore.flow.OptionItemBinding

// Hands queued messages to the consumer until the pending count reaches zero.
internal suspend fun ScopeContext.actionLoop(session: OptionItemBinding) {
    // The loop needs at least one pending message, because it stops only when the count drops to
    // exactly zero.
    check(session.count.get() > 0)
    while (true) {
        val job = session.scope.coroutineContext[StateKeys.Key]
        // A cancelled job ends the loop by rethrowing its cause before another message is taken.
        if (job != null && !job.isActive()) {
            throw (job as JobCancelledException).cause()
        }
        val action = session.next
        val queue = session.session as AbstractChannel
        var msg = queue.pollElement()

        // Fast path failed: wait for the next element.
        if (msg === SuspendState.EMPTY || msg is QueueClosed) {
            msg = queue.suspendAndReceive(0)
        }

        action(msg)

        if (session.count.decrementAndGet() == 0) {
            return
        }
    }
}
