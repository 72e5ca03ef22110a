/*
 * Wraps a suspending preferences transform so that its result comes back as read-only Preferences.
 */
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Runs the transform and freezes the preferences it returns.
 */
class DataStoreEditBlock(
    private val block: suspend (Preferences) -> Preferences,
) :
    suspend (Preferences) -> Preferences {
    override suspend fun invoke(prefs: Preferences): Preferences {
        val result = block(prefs)
        // The block must return MutablePreferences; any other result fails this cast with
        // ClassCastException.
        return (result as MutablePreferences).toPreferences()
    }
}
