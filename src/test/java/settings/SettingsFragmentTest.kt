/*
 * Checks the settings page of MainActivity against the reminder preferences it reads and writes:
 * notifications, dark mode, week start, day start and end, and do-not-disturb. Each test seeds or
 * reads the SharedPreferences from the app's Koin graph, opens the page through its tab, and
 * judges view state by text colour, selection and visibility. Tests that depend on the time zone
 * change the JVM's global default zone and restore it in finally, so later tests are not affected.
 */
package settings

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.newtask.NewTaskDialogFragment
import app.reminder.ReminderPreferences
import com.garlelio.mind.todo.list.daily.task.reminder.planner.App
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R
import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @get:Rule
    val app = AppStateRule()

    /**
     * Kept as a getter because each test gets a new Koin context from the app's start and
     * AppStateRule stops it afterwards, so the preferences must be looked up again on every use.
     */
    private val prefs get() = GlobalContext.get().get<ReminderPreferences>().getPrefs()
    private lateinit var controller: ActivityController<MainActivity>

    /** The settings page as the app shows it: MainActivity's third page, opened from its tab. */
    private fun showPage(): SettingsFragment {
        // The controller is kept so that a test can later pause and resume the same activity.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().binding.settingsFrame.performClick()
        ShadowLooper.idleMainLooper()
        // The tab click selects the third page, and idling the looper lets its fragment be added
        // before it is looked up by the tag "f2".
        return controller.get().supportFragmentManager.findFragmentByTag("f2") as SettingsFragment
    }

    /** Time of day as the app stores it: local time less the zone's raw offset, within the day. */
    private fun stored(hour: Int, minute: Int) =
        Math.floorMod(hour * 3_600_000L + minute * 60_000L - TimeZone.getDefault().rawOffset, 86_400_000L)

    @Test
    fun pageShowsTheStoredValues() {
        // Singapore's offset in 1970 (7:30) is not its raw offset today (8:00).
        val zone = TimeZone.getDefault()
        // In this zone the raw offset is 28,800,000 ms, so stored(8, 30) is 30,600,000 −
        // 28,800,000 = 1,800,000 and stored(22, 0) is 50,400,000; the page must add the same raw
        // offset back to show 08:30 and 22:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"))
        try {
            // A week start of 6 means Sunday: weekStartMovesTheMarker shows that Monday is 0,
            // Saturday 5 and Sunday 6.
            prefs.edit().putBoolean("PREF_IS_NOTIFICATION_ENABLED", true).putInt("PREF_WEEK_STARTS", 6)
                .putLong("PREF_DAY_STARTS", stored(8, 30)).putLong("PREF_DAY_ENDS", stored(22, 0))
                .putBoolean("PREF_DO_NOT_DISTURB", true).apply()

            val page = showPage()
            val b = page.binding

            // The selected half of each two-way option is drawn in white, so the text colour shows
            // whether on or off, and light or dark, is active.
            assertEquals(Color.WHITE, b.notificationsOnTextView.currentTextColor)
            assertEquals(Color.WHITE, b.lightModeTextView.currentTextColor)
            assertEquals(listOf(false, true, false),
                listOf(b.mondayImageView, b.sundayImageView, b.saturdayImageView).map { it.isSelected })
            assertEquals("Sunday", b.sundayTextView.text.toString())
            assertEquals("08:30", b.dayStartTimeTextView.text.toString())
            assertEquals("22:00", b.dayEndTimeTextView.text.toString())
            assertEquals(8 to 30, b.dayStartTimePicker.hour to b.dayStartTimePicker.minute)
            assertTrue(b.isDoNotDisturbCheckBox.isChecked)
            assertEquals("Version 1.0.8", b.versionTextView.text.toString())
            assertEquals(R.string.settings_fragment_name, page.titleResId)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun notificationsToggleAndAskTheSystemWhenBlocked() {
        val b = showPage().binding
        b.notificationsOffTextView.performClick()
        assertFalse(prefs.getBoolean("PREF_IS_NOTIFICATION_ENABLED", true))
        assertEquals(Color.WHITE, b.notificationsOffTextView.currentTextColor)

        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // With notifications blocked in the system, a click on On does not store true; it opens
        // the system's notification settings for this package instead, and the preference stays
        // false.
        manager.setNotificationsEnabled(false)
        b.notificationsOnTextView.performClick()
        val request = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, request.action)
        assertEquals(controller.get().packageName, request.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertFalse(prefs.getBoolean("PREF_IS_NOTIFICATION_ENABLED", true))

        manager.setNotificationsEnabled(true)
        // Pausing and resuming stands in for the return from the system settings; the test expects
        // the page to check again on resume, find notifications allowed, and then store true.
        controller.pause().resume()
        assertTrue(prefs.getBoolean("PREF_IS_NOTIFICATION_ENABLED", false))
        assertEquals(Color.WHITE, b.notificationsOnTextView.currentTextColor)
    }

    @Test
    fun darkModeSwitchesTheNightMode() {
        val b = showPage().binding
        b.darkModeTextView.performClick()

        assertTrue(prefs.getBoolean("PREF_IS_DARK_MODE", false))
        assertEquals(Color.WHITE, b.darkModeTextView.currentTextColor)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun storedDarkModeIsAppliedAtAppStart() {
        prefs.edit().putBoolean("PREF_IS_DARK_MODE", true).apply()
        // Stopping Koin first lets App.onCreate start it again without an already-started error;
        // the app's start must then read PREF_IS_DARK_MODE and switch AppCompat's process-wide
        // night mode.
        stopKoin()
        (RuntimeEnvironment.getApplication() as App).onCreate()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun weekStartMovesTheMarker() {
        val b = showPage().binding
        b.saturdayButtonFrame.performClick()
        assertEquals(5, prefs.getInt("PREF_WEEK_STARTS", -1))
        assertEquals(listOf(false, false, true),
            listOf(b.mondayImageView, b.sundayImageView, b.saturdayImageView).map { it.isSelected })
        b.sundayButtonFrame.performClick()
        assertEquals(6, prefs.getInt("PREF_WEEK_STARTS", -1))
        b.mondayButtonFrame.performClick()
        assertEquals(0, prefs.getInt("PREF_WEEK_STARTS", -1))
        assertTrue(b.mondayImageView.isSelected && !b.sundayImageView.isSelected)
    }

    @Test
    fun theWeekStartIsTheCalendarsFirstDay() {
        val b = showPage().binding
        b.sundayButtonFrame.performClick()
        // The stored Sunday (6) must reach the new-task dialog's calendar as Calendar.SUNDAY,
        // which is 1.
        controller.get().binding.addNewTaskFrame.performClick()
        ShadowLooper.idleMainLooper()

        val dialog = controller.get().supportFragmentManager.findFragmentByTag(NewTaskDialogFragment.TAG) as NewTaskDialogFragment
        assertEquals(Calendar.SUNDAY, dialog.binding.datePickerCalendarView.firstDayOfWeek)
    }

    @Test
    fun dayPickersOpenAndStoreThePickedTimes() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")) // early hours fall before midnight UTC
        try {
            val page = showPage()
            val b = page.binding
            // Opening one picker closes the other, and a second tap on the open card closes it;
            // the triangle's selection follows the open state.
            b.dayStartCardView.performClick()
            assertEquals(View.VISIBLE, b.dayStartFrameLayout.visibility)
            assertTrue(b.dayStartTriangleImageView.isSelected)
            b.dayEndCardView.performClick()
            assertEquals(View.GONE, b.dayStartFrameLayout.visibility)
            assertEquals(View.VISIBLE, b.dayEndFrameLayout.visibility)
            b.dayEndCardView.performClick()
            assertEquals(View.GONE, b.dayEndFrameLayout.visibility)
            assertFalse(b.dayEndTriangleImageView.isSelected)

            // Setting a picker's hour or minute fires its change listener, which stores the value
            // at once. In Tokyo (raw offset 32,400,000 ms), 7:45 is 27,900,000 ms, and
            // floorMod(27,900,000 − 32,400,000, 86,400,000) gives 81,900,000, a value that wraps
            // past midnight.
            b.dayStartTimePicker.hour = 7
            b.dayStartTimePicker.minute = 45
            b.dayEndTimePicker.hour = 23
            assertEquals(stored(7, 45), prefs.getLong("PREF_DAY_STARTS", -1))
            // The end minute is whatever the picker already held, so the expected value reads it
            // back instead of fixing one.
            assertEquals(stored(23, b.dayEndTimePicker.minute), prefs.getLong("PREF_DAY_ENDS", -1))
            assertEquals("07:45", b.dayStartTimeTextView.text.toString())
            assertEquals(7 to 45, page.getViewModel().dayStartHour to page.getViewModel().dayStartMinute)
            assertEquals(23, page.getViewModel().dayEndHour)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun doNotDisturbToggles() {
        val b = showPage().binding
        b.isDoNotDisturbLinearLayout.performClick()
        assertTrue(b.isDoNotDisturbCheckBox.isChecked)
        assertTrue(prefs.getBoolean("PREF_DO_NOT_DISTURB", false))
        b.isDoNotDisturbLinearLayout.performClick()
        assertFalse(prefs.getBoolean("PREF_DO_NOT_DISTURB", true))
    }

    @Test
    fun rateUsOpensTheStorePage() {
        showPage().binding.rateUs.performClick()

        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=" + controller.get().packageName, intent.dataString)
    }

    @Test
    fun outOfRangeTimesAndWeekStartFallBack() {
        val page = showPage()
        // Both edges are refused: −1 and a full day of 86,400,000 ms fall back to 32,400,000 ms
        // (9:00) for the start and 75,600,000 ms (21:00) for the end, and a week start of 7 falls
        // back to 0.
        page.setDayStarts(-1)
        page.setDayEnds(86_400_000)
        page.setWeekStart(7)

        assertEquals(32_400_000L, prefs.getLong("PREF_DAY_STARTS", -1))
        assertEquals(75_600_000L, prefs.getLong("PREF_DAY_ENDS", -1))
        assertEquals(0, prefs.getInt("PREF_WEEK_STARTS", -1))
        assertFalse(page.binding.mondayImageView.isSelected || page.binding.sundayImageView.isSelected)
        // The extremes are swapped between the two setters so that each bound is tried on each of
        // them.
        page.setDayStarts(86_400_000)
        page.setDayEnds(-1)
        page.setWeekStart(-1)
        assertEquals(32_400_000L, prefs.getLong("PREF_DAY_STARTS", -1))
        assertEquals(75_600_000L, prefs.getLong("PREF_DAY_ENDS", -1))
        assertEquals(0, prefs.getInt("PREF_WEEK_STARTS", -1))
    }
}
