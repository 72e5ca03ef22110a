/*
 * Drives several DataStoreTask kinds through invoke. Kind 2 yields a lifecycle owner's
 * lifecycleScope, and kind 4, reached through LazyOpenHelper, builds the framework helper. Kinds 9
 * and 8 close one Koin scope and the scopes of a whole Koin instance.
 */
package app.datastore.flow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import android.content.Context
import java.io.File
import koin.KoinScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sqlite.framework.LazyOpenHelper
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class DataStoreTaskTest {

    @get:Rule
    val app = AppStateRule()

    @Test
    fun scopeOfALifecycleOwnerIsItsLifecycleScope() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        assertSame(activity.lifecycleScope, DataStoreTask(2, activity).invoke())
    }

    @Test
    fun lazyOpenHelperBuildsTheDatabaseInTheNoBackupDirectory() {
        val context = RuntimeEnvironment.getApplication() as Context
        val created = mutableListOf<String>()
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) { created += db.path }
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        val helper = LazyOpenHelper(context, "notes.db", callback, true)
        // The flag is set before any database call, so it must be carried into the helper when it
        // is built.
        helper.setWriteAheadLoggingEnabled(true)

        // This first access builds the delegate and opens a new file, so onCreate runs once.
        val db = helper.writableDatabase

        // With useNoBackupDirectory set to true, the file is created under noBackupFilesDir.
        assertEquals(listOf(File(context.noBackupFilesDir, "notes.db").path), created)
        // The version comes from the 1 passed to the callback.
        assertEquals(1, db.version)
        assertTrue(db.isWriteAheadLoggingEnabled)
        helper.close()
    }

    @Test
    fun koinAndScopeCloseThroughTheirPublicCalls() {
        val koin = koinApplication { }.koin
        val scope = koin.createScope("page", named("pages"))

        // Kind 9 closes the wrapped scope, and Koin then no longer returns it by id.
        DataStoreTask(9, KoinScope(scope)).invoke()
        assertTrue(scope.closed)
        assertNull(koin.getScopeOrNull("page"))

        val other = koin.createScope("other", named("pages"))
        // Kind 8, given the Koin itself, also closes scopes it still holds, such as other.
        DataStoreTask(8, koin).invoke()
        assertTrue(other.closed)
    }
}
