/*
 * Exercises MiscHelper's static helpers and the instance methods of MiscHelper(0) under
 * Robolectric. The helpers cover trigger names, SavedStateHandle restoration, emoji deletion at
 * the cursor, list-preference summaries, reuse of a cached database wrapper and profile-installer
 * logging. AppStateRule wraps every test.
 */
package app.core

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Parcelable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import androidx.emoji2.text.PlainEmojiSpan
import androidx.preference.ListPreference
import androidx.sqlite.db.SupportSQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class MiscHelperTest {

    @get:Rule
    val app = AppStateRule()

    @Test
    fun triggerNameAndSavedStateHandle() {
        // The name is backquoted and made from the table and the operation.
        assertEquals("`room_table_modification_trigger_task_INSERT`", MiscHelper.createTriggerName("task", "INSERT"))

        val defaults = Bundle().apply { putInt("a", 1) }
        // With no restored bundle, the defaults bundle alone seeds the handle.
        assertEquals(1, MiscHelper.createSavedStateHandle(null, defaults).get<Int>("a"))
        @Suppress("UNCHECKED_CAST")
        val restored = Bundle().apply {
            putParcelableArrayList("keys", arrayListOf<Any>("k", "n") as ArrayList<Parcelable>)
            putParcelableArrayList("values", arrayListOf<Any?>("v", null) as ArrayList<Parcelable>)
        }
        // A restored value beats the default for the same key, so k reads v, not old. Keys found
        // only in the defaults, such as a, survive, and a restored null still counts as present.
        val handle = MiscHelper.createSavedStateHandle(restored, Bundle(defaults).apply { putString("k", "old") })
        assertEquals("v", handle.get<String>("k"))
        assertEquals(1, handle.get<Int>("a"))
        assertTrue(handle.contains("n"))
        // Two keys against zero values is a length mismatch, and creation throws
        // IllegalStateException.
        restored.putParcelableArrayList("values", arrayListOf())
        assertThrows(IllegalStateException::class.java) { MiscHelper.createSavedStateHandle(restored, null) }
    }

    @Test
    fun emojiDeletionTakesTheWholeEmojiOrNothing() {
        val connection = BaseInputConnection(View(RuntimeEnvironment.getApplication()), true)
        // Both counting modes must remove the whole surrogate pair under the span.
        for (inCodePoints in listOf(false, true)) {
            val text = SpannableStringBuilder("ab\uD83D\uDE00")
            // The span covers indices 2 to 4, the two UTF-16 units of the emoji, and the cursor
            // sits just after it.
            text.setSpan(PlainEmojiSpan(), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            Selection.setSelection(text, 4)
            // Only one unit before the cursor and none after are requested, yet the span makes the
            // call take both units.
            assertTrue(MiscHelper.deleteEmojiAroundCursor(connection, text, 1, 0, inCodePoints))
            assertEquals("ab", text.toString())
        }
        val plain = SpannableStringBuilder("abc").also { Selection.setSelection(it, 3) }
        // With no emoji span at the cursor, the call returns false and the text is untouched.
        assertFalse(MiscHelper.deleteEmojiAroundCursor(connection, plain, 1, 0, false))
        assertEquals("abc", plain.toString())
    }

    @Test
    fun summaryIsTheChosenEntryOrNotSet() {
        val preference = ListPreference(RuntimeEnvironment.getApplication())
        preference.entries = arrayOf("Low", "High")
        preference.entryValues = arrayOf("0", "1")
        // With no value chosen yet, the summary falls back to the fixed Not set text.
        assertEquals("Not set", MiscHelper(0).provideSummary(preference).toString())
        preference.value = "1"
        // The value 1 is found in entryValues at index 1, and the entry at that index, High, is
        // shown.
        assertEquals("High", MiscHelper(0).provideSummary(preference).toString())
    }

    @Test
    fun databaseWrapperIsKeptForTheSameDatabaseOnly() {
        // A one-slot array is the cache that getWrappedDb reads and replaces.
        val holder = arrayOfNulls<SupportSQLiteDatabase>(1)
        val first = SQLiteDatabase.create(null)
        val wrapper = MiscHelper.getWrappedDb(holder, first)
        assertSame(wrapper, MiscHelper.getWrappedDb(holder, first))
        // SQLiteDatabase.create(null) is in-memory, and this shows the wrapper runs SQL against
        // it.
        wrapper.execSQL("CREATE TABLE t (x INTEGER)")
        val second = SQLiteDatabase.create(null)
        // A different database replaces the cached wrapper in the slot.
        val other = MiscHelper.getWrappedDb(holder, second)
        assertNotSame(wrapper, other)
        assertSame(other, holder[0])
        first.close()
        second.close()
    }

    @Test
    fun profileInstallerResultsAreLogged() {
        val failure = RuntimeException("missing")
        // Code 6 is logged at error level with its throwable, and code 1 at debug level. Both go
        // under the ProfileInstaller tag as the code's constant name.
        MiscHelper(0).onResultReceived(6, failure)
        MiscHelper(0).onResultReceived(1, null)
        val logs = ShadowLog.getLogsForTag("ProfileInstaller").map { Triple(it.type, it.msg, it.throwable) }
        assertEquals(listOf(Triple(Log.ERROR, "RESULT_BASELINE_PROFILE_NOT_FOUND", failure),
            Triple(Log.DEBUG, "RESULT_INSTALL_SUCCESS", null)), logs)
    }
}
