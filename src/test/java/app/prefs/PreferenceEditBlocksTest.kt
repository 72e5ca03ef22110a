/*
 * Checks two preference transform wrappers, each invoked as a suspending function on a Preferences
 * value. DataStoreEditBlock returns its transform's result frozen, so writing to it throws
 * IllegalStateException. PreferencesCopyBlock applies its edit to a mutable copy and leaves the
 * input unchanged.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PreferenceEditBlocksTest {

    private val count = intPreferencesKey("count")

    @Test
    fun editBlockReturnsAFrozenCopyOfTheTransformsResult() = runBlocking {
        val edited = DataStoreEditBlock { it.toMutablePreferences().apply { this[count] = 2 } }(mutablePreferencesOf())

        assertEquals(2, edited[count])
        assertTrue(runCatching { (edited as MutablePreferences)[count] = 3 }.exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun copyBlockEditsACopyAndLeavesTheInput() = runBlocking {
        val input = mutablePreferencesOf(count to 1)

        val copy = PreferencesCopyBlock { it[count] = 5 }(input)

        assertEquals(5, copy[count])
        assertEquals(1, input[count])
    }
}
