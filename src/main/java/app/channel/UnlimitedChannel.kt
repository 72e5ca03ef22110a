/*
 * Builds an unbounded channel on AbstractChannel's internals, which the file-level suppressions
 * make reachable here. offerInternal first lets the base hand the element to a waiting receiver,
 * and only when none is waiting appends it to the queue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EQUALS_MISSING")

package app.channel

import kotlinx.coroutines.channels.Closed
import kotlinx.coroutines.channels.OFFER_FAILED
import kotlinx.coroutines.channels.OFFER_SUCCESS

/**
 * A channel without limit, kept as a linked list: a send that finds no waiting receiver is queued as
 * a buffered element, so it never suspends.
 */
class UnlimitedChannel<E> : AbstractChannel<E>() {
    /**
     * Waiting elements sit in the channel's queue as nodes, not in a buffer, so the buffer always
     * reads empty and never full.
     */
    override val isBufferAlwaysEmpty: Boolean get() = true
    override val isBufferEmpty: Boolean get() = true
    override val isBufferAlwaysFull: Boolean get() = false
    override val isBufferFull: Boolean get() = false

    override fun offerInternal(element: E): Any {
        while (true) {
            val result = super.offerInternal(element)
            when {
                result === OFFER_SUCCESS -> return OFFER_SUCCESS
                // No receiver was waiting: null means the element was queued, Closed means the
                // channel is shut; any other result falls through and the loop tries the whole
                // offer again.
                result === OFFER_FAILED -> when (val sendResult = sendBuffered(element)) {
                    null -> return OFFER_SUCCESS
                    is Closed<*> -> return sendResult
                }
                result is Closed<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }
}
