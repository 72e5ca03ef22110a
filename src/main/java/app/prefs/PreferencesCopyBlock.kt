/*
 * Copies the incoming preferences into a MutablePreferences, runs the block on that copy and
 * returns it, so the block edits only the copy.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferencesCopyBlock(private val block: suspend (MutablePreferences) -> Unit) :
    suspend (Preferences) -> MutablePreferences {
    override suspend fun invoke(prefs: Preferences): MutablePreferences {
        val mutablePreferencesCopy = prefs.toMutablePreferences()
        block(mutablePreferencesCopy)
        return mutablePreferencesCopy
    }
}
