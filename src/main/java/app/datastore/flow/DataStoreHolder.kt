package app.datastore.flow

import java.io.File

/**
 * DataStore's store for one file in one process. Its file is claimed in [ACTIVE_FILES] when first produced
 * (DataStoreTask kind 0).
 */
class DataStoreHolder(@JvmField val produceFile: () -> File) {

    companion object {
        /** The absolute paths of the files that a store has claimed. */
        @JvmField
        val ACTIVE_FILES: MutableSet<String> = HashSet()

        @JvmField
        val ACTIVE_FILES_LOCK = Any()
    }
}
