/*
 * Tests the app's single-process DataStore with a plain-text serializer over a temp file. The
 * first read gives the default, an update is written and a fresh store reads it back, and two live
 * stores on one file clash. An undelivered update fails its acknowledgement, and the
 * KoinDefinitions fold functions give known results over a three-element context. Every store gets
 * its own scope, and all are cancelled after each test.
 */
package app.datastore.flow

import androidx.datastore.core.Serializer
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CancellationException

class SingleProcessDataStoreTest {

    /**
     * Values are stored as raw UTF-8 bytes with no framing, and none is what a missing file reads
     * as.
     */
    private object TextSerializer : Serializer<Any?> {
        override val defaultValue: Any? = "none"
        override suspend fun readFrom(input: InputStream): Any? = input.readBytes().decodeToString()
        override suspend fun writeTo(t: Any?, output: OutputStream) = output.write((t as String).toByteArray())
    }

    /**
     * Each test instance gets a new temp directory, so no two tests share a file.
     */
    private val file = File(Files.createTempDirectory("store").toFile(), "text.store")
    private val scopes = mutableListOf<CoroutineScope>()

    /**
     * Each scope is recorded so that endScopes can cancel it and stop that store's work.
     */
    private fun store(): SingleProcessDataStore =
        SingleProcessDataStore({ file }, TextSerializer, CoroutineScope(Job() + Dispatchers.Default).also { scopes += it })

    @After
    fun endScopes() = scopes.forEach { it.cancel() }

    @Test
    fun storeReadsItsDefaultUpdatesAndReadsTheFileBack() = runBlocking {
        val store = store()
        assertEquals("none", store.data.first())

        // updateData returns the new value, and the file already holds it by the next check.
        assertEquals("none+1", store.updateData { "$it+1" })
        assertEquals("none+1", store.data.first())
        assertEquals("none+1", file.readText())

        // Cancelling the first store's scope ends it, so a new store may use the file and reads
        // the written text, not the default.
        scopes.removeAt(0).cancel()
        assertEquals("none+1", store().data.first())
    }

    @Test
    fun aSecondStoreOnTheSameFileIsRefused() = runBlocking {
        // The first store reads first, so it is active when the second one tries.
        store().data.first()

        val failure = runCatching { store().data.first() }.exceptionOrNull()

        assertTrue(failure is IllegalStateException)
        assertTrue(failure!!.message!!.startsWith("There are multiple DataStores active for the same file"))
    }

    @Test
    fun anUndeliveredUpdateFailsItsAck() {
        val ack = CompletableDeferred<Any?>()
        // The update has an identity transform, a not-yet-read state and an empty context.
        val update = UpdateEvent({ it }, ack, UninitializedState, EmptyCoroutineContext)

        // The handler receives a null cause and still completes the acknowledgement with a
        // CancellationException.
        KoinDefinitions.UNDELIVERED_UPDATE_HANDLER.invoke(update, null)

        assertTrue(ack.getCompletionExceptionOrNull() is CancellationException)
    }

    @Test
    fun contextFoldsGiveTheirResults() {
        val name = CoroutineName("a")
        val job = Job()
        val context: CoroutineContext = name + Dispatchers.Unconfined + job

        @Suppress("UNCHECKED_CAST")
        fun <R> fold(kind: KoinDefinitions, initial: R) = context.fold(initial, kind as (R, CoroutineContext.Element) -> R)

        // plus keeps the interceptor last, so the context holds the name, the job, then the dispatcher.
        assertEquals("$name, $job, ${Dispatchers.Unconfined}", fold(KoinDefinitions.JOIN_ELEMENTS, ""))
        // Adding each element back to an empty context rebuilds an equal context, still ending
        // with the dispatcher.
        val plus = fold<CoroutineContext>(KoinDefinitions.CONTEXT_FOLD, EmptyCoroutineContext)
        assertEquals(context, plus)
        assertSame(Dispatchers.Unconfined, plus.fold<Any?>(null) { _, e -> e })
        assertEquals(context, fold<CoroutineContext>(KoinDefinitions.CONTEXT_ACCUMULATE, EmptyCoroutineContext))
        assertEquals(false, fold(KoinDefinitions.BOOLEAN_IDENTITY, false))
        // COUNTER adds one per element, so the name, the job and the dispatcher give 3.
        assertEquals(3, fold(KoinDefinitions.COUNTER, 0))
        assertEquals("x", fold(KoinDefinitions.IDENTITY, "x"))
        // NULL_SINK throws away the accumulator, while PASS_THROUGH below keeps it unchanged.
        assertEquals(null, fold<Any?>(KoinDefinitions.NULL_SINK, "x"))
        assertEquals("x", fold(KoinDefinitions.PASS_THROUGH, "x"))
    }
}
