/*
 * Checks three things about ReminderPreferences: it gives its defaults, it reads back values
 * written to its SharedPreferences, and it writes the notification flag to the app's default file,
 * "<package>_preferences", where a new instance reads the same values.
 */
package app.reminder

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class ReminderPreferencesTest {

    @get:Rule
    val app = AppStateRule()

    @Test
    fun preferencesHaveDefaultsAndReadBackWhatWasWritten() {
        val context = RuntimeEnvironment.getApplication()
        val preferences = GlobalContext.get().get<ReminderPreferences>()
        // The defaults are 9 h and 21 h in milliseconds for the day bounds, and index 0 for the
        // start of the week.
        assertEquals(32_400_000L, preferences.getDayStartsMillis())
        assertEquals(75_600_000L, preferences.getDayEndsMillis())
        assertEquals(0, preferences.getWeekStartsIndex())

        preferences.getPrefs().edit().putLong("PREF_DAY_STARTS", 28_800_000).putLong("PREF_DAY_ENDS", 79_200_000)
            .putInt("PREF_WEEK_STARTS", 6).apply()
        preferences.setNotificationEnabled(true)

        val file = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        assertTrue(file.getBoolean("PREF_IS_NOTIFICATION_ENABLED", false))
        // A fresh instance on the same context reads the values back, so they live in the file and
        // not in the first object.
        val again = ReminderPreferences(context)
        assertEquals(28_800_000L, again.getDayStartsMillis())
        assertEquals(79_200_000L, again.getDayEndsMillis())
        assertEquals(6, again.getWeekStartsIndex())
        again.setNotificationEnabled(false)
        assertFalse(file.getBoolean("PREF_IS_NOTIFICATION_ENABLED", true))
    }
}
