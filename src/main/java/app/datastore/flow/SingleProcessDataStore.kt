/*
 * Keeps one file's value behind an actor. updateData stamps an UpdateEvent with the state its
 * caller saw and waits on its ack; handleUpdate answers it, loading the file on first use or after
 * a failed read, applying the transform and writing any changed value. Once the scope ends, the
 * state becomes a FinalFailureState whose error later handled updates get, and the file's path
 * leaves ACTIVE_FILES.
 */
package app.datastore.flow

import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * DataStore's store for one file in one process: [data] reads the file through [serializer] (its default value
 * while there is no file), [updateData] writes it atomically. Its file is claimed in [ACTIVE_FILES] when first
 * produced (DataStoreTask kind 0) and released when [coroutineScope] ends.
 */
class SingleProcessDataStore(
    @JvmField val produceFile: () -> File,
    private val serializer: Serializer<Any?>,
    coroutineScope: CoroutineScope,
) : DataStore<Any?> {

    /**
     * Kept as a Lazy apart from file so onComplete can ask isInitialized without triggering the
     * claim; the first access of file runs DataStoreTask kind 0 once.
     */
    private val claimedFile = lazy { DataStoreTask(0, this).invoke() as File }
    private val file: File by claimedFile

    @JvmField
    val storeState = MutableStateFlow<StoreState>(UninitializedState)

    /** The actor that reads and writes, one message at a time. */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val actor = SimpleActor(
        coroutineScope,
        { ex ->
            if (ex != null) storeState.value = FinalFailureState(ex)
            // Only a store that claimed its file gives it up.
            if (claimedFile.isInitialized()) synchronized(ACTIVE_FILES_LOCK) { ACTIVE_FILES.remove(file.absolutePath) }
        },
        KoinDefinitions.UNDELIVERED_UPDATE_HANDLER as (Any?, Throwable?) -> Unit,
    ) { handleMessage(it as Message) }

    override val data: Flow<Any?> = FlowAdapter { collectStateFlow(it) }

    /**
     * The caller's coroutineContext is captured so the transform runs there; if handling fails,
     * await rethrows that failure.
     */
    override suspend fun updateData(transform: suspend (t: Any?) -> Any?): Any? {
        val ack = CompletableDeferred<Any?>()
        actor.offer(UpdateEvent(transform, ack, storeState.value, coroutineContext))
        return ack.await()
    }

    /** Reads the file into [storeState], or keeps the failure there for the next read request. */
    internal suspend fun readAndInitOrPropagateFailure() {
        try {
            storeState.value = StoreStateReady(readData())
        } catch (ex: Throwable) {
            storeState.value = FailureState(ex)
        }
    }

    internal suspend fun handleUpdate(update: UpdateEvent) {
        // runCatching makes every outcome, error included, the ack's result instead of an
        // exception in the actor.
        update.ack.completeWith(runCatching {
            when (val currentState = storeState.value) {
                is StoreStateReady -> transformAndWrite(update)
                is FailureState, UninitializedState -> {
                    // A failure that the sender has not seen yet is its answer; otherwise read again first.
                    if (currentState !== update.state) throw (currentState as FailureState).error
                    // Reached only when the sender saw this very state: after a read fails with F,
                    // an update stamped with F reads again here, while one stamped before F got F
                    // thrown above.
                    readAndInitOrPropagateFailure()
                    (storeState.value as? FailureState)?.let { throw it.error }
                    transformAndWrite(update)
                }
                is FinalFailureState -> throw currentState.error
            }
        })
    }

    private suspend fun transformAndWrite(update: UpdateEvent): Any? {
        val current = (storeState.value as StoreStateReady).value
        // Runs in the caller's context, so the transform sees the caller's dispatcher and context
        // elements.
        val newData = withContext(update.callerContext) { update.transform(current) }
        // Compared with equals: an unchanged value skips the write and leaves storeState as it is.
        if (current == newData) return current
        writeData(newData)
        storeState.value = StoreStateReady(newData)
        return newData
    }

    private suspend fun readData(): Any? {
        try {
            return FileInputStream(file).use { serializer.readFrom(it) }
        } catch (ex: FileNotFoundException) {
            // A missing file means no data yet and yields the serializer's default, which isn't
            // written; a file that exists but can't be opened rethrows.
            if (file.exists()) throw ex
            return serializer.defaultValue
        }
    }

    /** Writes a scratch file beside the store's file, then renames it over the file. */
    private suspend fun writeData(newData: Any?) {
        file.absoluteFile.parentFile?.mkdirs()
        val scratchFile = File(file.absolutePath + ".tmp")
        try {
            FileOutputStream(scratchFile).use { stream ->
                serializer.writeTo(newData, stream)
                // sync flushes the bytes to the device before the rename, so the renamed file is
                // complete.
                stream.fd.sync()
            }
            if (!scratchFile.renameTo(file)) {
                throw IOException("Unable to rename $scratchFile to $file")
            }
        } catch (ex: IOException) {
            if (scratchFile.exists()) scratchFile.delete()
            throw ex
        }
    }

    /**
     * ACTIVE_FILES is a plain HashSet shared by every store in the process, so each use must hold
     * ACTIVE_FILES_LOCK, as onComplete does.
     */
    companion object {
        /** The absolute paths of the files that a store has claimed. */
        @JvmField
        val ACTIVE_FILES: MutableSet<String> = HashSet()

        @JvmField
        val ACTIVE_FILES_LOCK = Any()
    }
}
