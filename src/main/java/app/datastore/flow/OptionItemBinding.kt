@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EQUALS_MISSING")

package app.datastore.flow

import app.channel.AbstractChannel
import app.channel.UnlimitedChannel
import coroutines.SuspendState
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * DataStore's actor: messages queue up in [session] and one coroutine at a time hands them to [next]
 * (actionLoop). When [scope] ends, the queue is closed and each message still in it goes to
 * onUndeliveredElement.
 */
class OptionItemBinding(
    @JvmField val scope: CoroutineScope,
    onComplete: (Throwable?) -> Unit,
    onUndeliveredElement: (Any?, Throwable?) -> Unit,
    @JvmField val next: suspend (Any?) -> Unit,
) {
    /** The queue, an UnlimitedChannel; actionLoop takes from it as the AbstractChannel it is. */
    @JvmField
    val session: SendChannel<Any?> = UnlimitedChannel()

    /** Messages sent and not yet consumed. */
    @JvmField
    val count = AtomicInteger(0)

    init {
        scope.coroutineContext[Job]?.invokeOnCompletion { ex ->
            onComplete(ex)
            session.close(ex)
            while (true) {
                val msg = (session as AbstractChannel<*>).pollElement()
                if (msg === SuspendState.POLL_FAILED || msg is kotlinx.coroutines.channels.Closed<*>) break
                onUndeliveredElement(msg, ex)
            }
        }
    }

    fun send(msg: Any?) {
        check(session.trySend(msg).isSuccess)
        if (count.getAndIncrement() == 0) {
            scope.launch { actionLoop(this@OptionItemBinding) }
        }
    }
}
