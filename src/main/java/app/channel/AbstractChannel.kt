@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EQUALS_MISSING")

package app.channel

import app.support.DelegatedArrayList
import java.util.ArrayList
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.suspendCancellableCoroutineReusable
import kotlinx.coroutines.channels.AbstractSendChannel
import kotlinx.coroutines.channels.POLL_FAILED
import kotlinx.coroutines.channels.ReceiveOrClosed
import kotlinx.coroutines.channels.Send

private typealias Closed = kotlinx.coroutines.channels.Closed<*>

private typealias Receive = kotlinx.coroutines.channels.Receive<*>

/**
 * Receivers park in the same queue that AbstractSendChannel keeps, so the add and close paths
 * below share its nodes.
 */
abstract class AbstractChannel<E> protected constructor() : AbstractSendChannel<E>(null) {

    final override fun takeFirstReceiveOrPeekClosed(): ReceiveOrClosed<E>? = super.takeFirstReceiveOrPeekClosed().also { result ->
        if (result != null) {
            @Suppress("UNUSED_VARIABLE")
            val isClosed = result is Closed
        }
    }

    /**
     * Appends [receive] to the queue unless a pending sender is waiting at its tail.
     */
    open fun enqueueReceive(receive: Receive): Boolean {
        // Read once: with a buffer that is always empty a plain add is enough, otherwise the add must recheck the
        // buffer atomically.
        val bufferAlwaysEmpty = isBufferAlwaysEmpty
        val node = queue
        if (bufferAlwaysEmpty) {
            do {
                val prev = node.prevNode
                // A sender at the tail can be matched right away, so the receiver is not parked.
                if (prev is Send) {
                    return false
                }
            } while (!prev.addNext(receive, node))
        } else {
            val condition = ReceiveCondition(receive, this, 0)
            outer@ while (true) {
                val prev = node.prevNode
                if (prev is Send) {
                    return false
                }
                // 1 means added, 2 means the condition failed. Any other result means the tail
                // moved, so the loop retries.
                when (prev.tryCondAddNext(receive, node, condition)) {
                    1 -> break@outer
                    2 -> return false
                }
            }
        }
        return true
    }

    abstract val isBufferAlwaysEmpty: Boolean

    abstract val isBufferEmpty: Boolean

    public abstract override val isBufferFull: Boolean

    /** The channel's undelivered-element handler, for the Java nodes of this package. */
    val undeliveredHandler: ((E) -> Unit)? get() = onUndeliveredElement

    open fun isClosedForReceive(): Boolean {
        // Reading the close node helps the close complete.
        val closeNode = closedForReceive
        // True only when the channel is closed and nothing is left to receive.
        return closeNode != null && isBufferEmpty
    }

    /**
     * Walks back from the close node, unlinking every waiting sender until only the list head is
     * left before it.
     */
    open fun onCancelIdempotent(wasClosed: Boolean) {
        val closed = closedForSend ?: error("Cannot happen")
        var list: Any? = null

        while (true) {
            val previous = closed.prevNode
            if (previous is LockFreeLinkedListHead) {
                onCancelIdempotentList(list, closed)
                return
            }
            if (!previous.remove()) {
                // removal is in progress elsewhere, help it complete and retry
                previous.helpRemove()
                continue
            }
            list = DelegatedArrayList.addToUndelivered(list, previous as Send)
        }
    }

    open fun onCancelIdempotentList(list: Any?, closed: Closed) {
        if (list == null) return
        when (list) {
            is ArrayList<*> -> {
                // The list was filled walking back from the close node, so reading it from its end
                // resumes senders front to back.
                for (i in list.size - 1 downTo 0)
                    (list[i] as Send).resumeSendClosed(closed)
            }

            else -> {
                (list as Send).resumeSendClosed(closed)
            }
        }
    }

    /**
     * Takes the next value from a waiting sender, or returns [POLL_FAILED] when there is none.
     */
    open fun pollInternal(): Any? {
        while (true) {
            // POLL_FAILED here means nothing was taken, not that the channel is closed.
            val node = takeFirstSendOrPeekClosed() ?: return POLL_FAILED
            // A null token means this sender can no longer be resumed. It is unlinked and the next
            // one is tried.
            val token = node.tryResumeSend(null)

            if (token != null) {
                node.completeResumeSend()
                return node.pollResult
            }
            node.undeliveredElement()
        }
    }

    suspend fun receiveCatching(): ChannelResult<E> {
        val result = pollInternal()
        // Identity check against the marker. A Closed result becomes a closed ChannelResult.
        if (result !== POLL_FAILED) {
            return ChannelResult(if (result is Closed) ClosedResult(result.closeCause) else result)
        }
        return receiveSuspend<ChannelResult<E>>(1)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <R> receiveSuspend(receiveMode: Int): R = suspendCancellableCoroutineReusable { continuation ->
        val action = continuation as CancellableContinuation<Any?>
        val handle = onUndeliveredElement
        val element: ReceiveElement = if (handle == null) {
            ReceiveElement(action, receiveMode)
        } else {
            ReceiveElementWithUndeliveredHandler(action, receiveMode, handle)
        }
        while (true) {
            // Once enqueued, cancellation must unlink the node, or a sender could hand its value
            // to a dead receiver.
            if (enqueueReceive(element)) {
                action.invokeOnCancellation(RemoveReceiveOnCancel(this, element))
                return@suspendCancellableCoroutineReusable
            }
            val result = pollInternal()
            if (result is Closed) {
                element.resumeReceiveClosed(result)
                return@suspendCancellableCoroutineReusable
            }
            // nothing could be taken yet, try to enqueue again
            if (result === POLL_FAILED) continue
            // receive mode 1 wraps the value into a channel result
            val resumeValue = if (element.receiveMode == 1) ChannelResult<E>(result) else result
            // If the coroutine is cancelled while resuming, the undelivered handler receives the
            // value.
            action.resume(resumeValue, element.resumeOnCancellationFun(result))
            return@suspendCancellableCoroutineReusable
        }
    }
}
