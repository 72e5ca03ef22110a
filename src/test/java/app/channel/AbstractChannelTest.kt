/*
 * Checks the app's unlimited channel through each receive path: the non-suspending poll,
 * receiveCatching, raw receiveSuspend, the iterator and a continuation that waits for one element.
 * The file-level Suppress lets the tests reach kotlinx internals such as POLL_FAILED. Coroutines
 * start UNDISPATCHED, so each runs to its first suspension before the next line. This lets a test
 * see a receiver waiting before it sends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EQUALS_MISSING")

package app.channel

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.POLL_FAILED
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class AbstractChannelTest {

    /**
     * JUnit builds a new instance per test method, so every test starts with an empty channel.
     */
    private val channel = UnlimitedChannel<Int>()

    /**
     * hasNext takes the continuation directly. The result comes back at once unless hasNext
     * returns the suspended marker, in which case the caller suspends until resumed.
     */
    private suspend fun ChannelIterator.hasNextSuspend(): Boolean =
        suspendCoroutineUninterceptedOrReturn<Any?> { hasNext(it) } as Boolean

    @Test
    fun pollTakesASentElementOrGivesTheMarker() {
        // On an empty channel the marker object, not null, signals that no element was taken.
        assertSame(POLL_FAILED, channel.pollInternal())
        channel.trySend(1)
        assertEquals(1, channel.pollInternal())
        assertSame(POLL_FAILED, channel.pollInternal())
    }

    @Test
    fun receiveSuspendsUntilASendResumesIt() = runBlocking {
        channel.trySend(2)
        assertEquals(ChannelResult<Int>(2), channel.receiveCatching())

        val waiting = async(start = CoroutineStart.UNDISPATCHED) { channel.receiveCatching() }
        // The receive has already run up to its suspension, so it is still pending until the send.
        assertFalse(waiting.isCompleted)
        channel.trySend(3)
        assertEquals(ChannelResult<Int>(3), waiting.await())

        // With argument 0, receiveSuspend yields the bare element, while receiveCatching wraps it
        // in a ChannelResult.
        val raw = async(start = CoroutineStart.UNDISPATCHED) { channel.receiveSuspend<Int>(0) }
        channel.trySend(4)
        assertEquals(4, raw.await())
    }

    @Test
    fun closeEndsReceivesAndWakesWaitingReceivers() = runBlocking {
        val waiting = async(start = CoroutineStart.UNDISPATCHED) { channel.receiveCatching() }
        assertFalse(channel.isClosedForReceive())
        // A close with no cause resumes the waiting receiveCatching with a closed result. Later
        // receives see the same, and receiveSuspend with 0 throws ClosedReceiveChannelException.
        channel.close()

        assertTrue(waiting.await().isClosed)
        assertTrue(channel.receiveCatching().isClosed)
        assertTrue(channel.isClosedForReceive())
        assertTrue(runCatching { channel.receiveSuspend<Int>(0) }.exceptionOrNull() is ClosedReceiveChannelException)
    }

    @Test
    fun iteratorWalksTheElementsAndEndsOnClose() = runBlocking {
        val iterator = ChannelIterator(channel)
        channel.trySend(1)
        channel.trySend(2)
        val seen = mutableListOf<Any?>()
        repeat(2) {
            assertTrue(iterator.hasNextSuspend())
            seen += iterator.next()
        }
        assertEquals(listOf(1, 2), seen)

        // The channel is empty and still open, so hasNext suspends here; the next send resumes it
        // with true.
        val waiting = async(start = CoroutineStart.UNDISPATCHED) { iterator.hasNextSuspend() }
        channel.trySend(3)
        assertTrue(waiting.await())
        assertEquals(3, iterator.next())

        channel.close()
        // After a close with no cause and an empty buffer, hasNext ends with false instead of
        // throwing.
        assertFalse(iterator.hasNextSuspend())
    }

    @Test
    fun iteratorThrowsTheCloseCause() = runBlocking {
        val iterator = ChannelIterator(channel)
        // A close cause replaces the plain end, and hasNext rethrows it.
        channel.close(IllegalStateException("gone"))

        assertEquals("gone", runCatching { iterator.hasNextSuspend() }.exceptionOrNull()?.message)
    }

    @Test
    fun continuationReceivesOneElementForItsCompletion() {
        var delivered: Result<Any?>? = null
        val completion = Continuation<Any?>(EmptyCoroutineContext) { delivered = it }

        // Resuming starts a receive that suspends on the empty channel, so completion has nothing
        // yet. The later send delivers the element as a ChannelResult.
        ChannelContinuation(channel, completion).resumeWith(Result.success(Unit))
        assertNull(delivered)
        channel.trySend(5)

        assertEquals(ChannelResult<Int>(5), delivered!!.getOrThrow())
    }
}
