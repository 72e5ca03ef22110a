/*
 * Formats future dates for repeat labels in the context's long date format, computed from the
 * current calendar.
 */
package app.formatter

import android.content.Context
import android.text.format.DateFormat
import app.reminder.ReminderPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Calendar

/**
 * The texts of the repeat options that a pattern can't give, each the next day that repeat falls on as
 * AlarmScheduler steps it, and the start of the day that all-day reminders use.
 */
class RepeatFormatter(private val context: Context) : KoinComponent {

    /**
     * Resolved through Koin on first use, not at construction.
     */
    private val preferences: ReminderPreferences by inject()

    /** The day a month from today, with its year: the "until completed" repeat. */
    fun getUntilCompletedDate(): String {
        val calendar = Calendar.getInstance()
        // Calendar clamps an overflowing day: from January 31, one month later is the last day of
        // February.
        calendar.add(Calendar.MONTH, 1)
        return DateFormat.getLongDateFormat(context).format(calendar.time)
    }

    /** The next first of a month after a month from today: the first-of-the-month repeat. */
    fun getFirstOfMonthDate(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 1)
        // Example: from March 15, April 15 becomes May 1; from March 1, April 1 stays; from
        // January 31, February 28 becomes March 1.
        if (calendar.get(Calendar.DAY_OF_MONTH) > 1) {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.add(Calendar.MONTH, 1)
        }
        return DateFormat.getLongDateFormat(context).format(calendar.time)
    }

    /** The start of the day, as the milliseconds of the day minus the zone's raw offset. */
    fun getDayStartsMillis(): Long = preferences.getDayStartsMillis()
}
