@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EQUALS_MISSING")

package app.channel

import app.support.DelegatedArrayList
import java.util.ArrayList
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.suspendCancellableCoroutineReusable
import kotlinx.coroutines.channels.AbstractSendChannel
import kotlinx.coroutines.channels.POLL_FAILED as ClosedValue
import kotlinx.coroutines.channels.ReceiveOrClosed as Closed
import kotlinx.coroutines.channels.Send as SendElement
import coroutines.ResumableContinuation

private typealias QueueClosed = kotlinx.coroutines.channels.Closed<*>

private typealias Receive = kotlinx.coroutines.channels.Receive<*>

/**
 * Receivers park in the same queue that AbstractSendChannel keeps, so the add and close paths
 * below share its nodes.
 */
abstract class AbstractChannel<E> protected constructor() : AbstractSendChannel<E>(null) {

    final override fun takeFirstReceiveOrPeekClosed(): Closed<E>? = super.takeFirstReceiveOrPeekClosed().also { result ->
        if (result != null) {
            @Suppress("UNUSED_VARIABLE")
            val isClosed = result is QueueClosed
        }
    }

    /**
     * Appends [receive] to the queue unless a pending sender is waiting at its tail.
     */
    open fun enqueue(receive: Receive): Boolean {
        // Read once: with a buffer that is always empty a plain add is enough, otherwise the add must recheck the
        // buffer atomically.
        val bufferFull = isBufferAlwaysEmpty
        val node = queue
        if (bufferFull) {
            do {
                val prev = node.prevNode
                // A sender at the tail can be matched right away, so the receiver is not parked.
                if (prev is SendElement) {
                    return false
                }
            } while (!prev.addNext(receive, node))
        } else {
            val condition = ReceiveCondition(receive, this, 0)
            outer@ while (true) {
                val prev = node.prevNode
                if (prev is SendElement) {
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

    open fun tryRemoveClosed(): Boolean {
        // Reading the close node helps the close complete.
        val closeNode = closedForReceive
        // True only when the channel is closed and nothing is left to receive.
        return closeNode != null && isBufferEmpty
    }

    /**
     * Walks back from the close node, unlinking every waiting sender until only the list head is
     * left before it.
     */
    open fun cancelSendersOnClose(cause: Boolean) {
        val closed = closedForSend ?: error("Cannot happen")
        var onClosed: Any? = null

        while (true) {
            val previous = closed.prevNode
            if (previous is LockFreeLinkedListHead) {
                resumeUndelivered(onClosed, closed)
                return
            }
            if (!previous.remove()) {
                // removal is in progress elsewhere, help it complete and retry
                previous.helpRemove()
                continue
            }
            onClosed = DelegatedArrayList.addToUndelivered(onClosed, previous as SendElement)
        }
    }

    open fun resumeUndelivered(list: Any?, element: QueueClosed) {
        if (list == null) return
        when (list) {
            is ArrayList<*> -> {
                // The list was filled walking back from the close node, so reading it from its end
                // resumes senders front to back.
                for (i in list.size - 1 downTo 0)
                    (list[i] as SendElement).resumeSendClosed(element)
            }

            else -> {
                (list as SendElement).resumeSendClosed(element)
            }
        }
    }

    /**
     * Takes the next value from a waiting sender, or returns [ClosedValue] when there is none.
     */
    open fun pollElement(): Any? {
        while (true) {
            // ClosedValue here means nothing was taken, not that the channel is closed.
            val node = takeFirstSendOrPeekClosed() ?: return ClosedValue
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

    suspend fun receiveSuspend(): ChannelResult<E> {
        val result = pollElement()
        // Identity check against the marker. A QueueClosed result becomes a closed ChannelResult.
        if (result !== ClosedValue) {
            return ChannelResult(if (result is QueueClosed) ClosedResult(result.closeCause) else result)
        }
        return suspendAndReceive<ChannelResult<E>>(1)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <R> suspendAndReceive(receiveMode: Int): R = suspendCancellableCoroutineReusable { continuation ->
        val action = ResumableContinuation(continuation as CancellableContinuation<Any?>)
        val handle = onUndeliveredElement
        val element: ReceiveElement = if (handle == null) {
            ReceiveElement(action, receiveMode)
        } else {
            ReceiveElementWithUndeliveredHandler(action, receiveMode, handle)
        }
        while (true) {
            // Once enqueued, cancellation must unlink the node, or a sender could hand its value
            // to a dead receiver.
            if (enqueue(element)) {
                action.invokeOnCancellation(RemoveReceiveOnCancel(this, element))
                return@suspendCancellableCoroutineReusable
            }
            val result = pollElement()
            if (result is QueueClosed) {
                element.resumeReceiveClosed(result)
                return@suspendCancellableCoroutineReusable
            }
            // nothing could be taken yet, try to enqueue again
            if (result === ClosedValue) continue
            // receive mode 1 wraps the value into a channel result
            val mode = if (element.receiveMode == 1) ChannelResult<E>(result) else result
            // If the coroutine is cancelled while resuming, the undelivered handler receives the
            // value.
            action.resume(mode, element.resumeOnCancellationFun(result))
            return@suspendCancellableCoroutineReusable
        }
    }
}
