/*
 * Turns stored task times and dates into display text, and turns picker input into stored day
 * values; formatTime undoes the raw-offset shift under which times of day are kept.
 */
package app.util

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** [dp] density-independent pixels in this context's screen pixels. */
fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

/**
 * A time of day, stored as the milliseconds of the day minus the zone's raw offset, as a clock shows it:
 * 12-hour when [context] says the user reads the time so, else 24-hour. Null gives "".
 */
@JvmOverloads
fun formatTime(millis: Long?, context: Context? = null): String {
    if (millis == null) return ""
    // Adding the raw offset back and taking floorMod gives a local minute from 0 to 1439. At +2h,
    // 9:30 is stored as 27,000,000; adding 7,200,000 gives 34,200,000, which is minute 570. A sum
    // of -3,600,000 wraps to 82,800,000, which is minute 1380, or 23:00.
    val minuteOfDay = Math.floorMod(millis + TimeZone.getDefault().rawOffset, DateUtils.DAY_IN_MILLIS) / 60_000L
    // Only the hour and minute of today's calendar are replaced; the pattern shows nothing else.
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, (minuteOfDay / 60).toInt())
    calendar.set(Calendar.MINUTE, (minuteOfDay % 60).toInt())
    val pattern = if (context == null || DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"
    return SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
}

/** A day, given as epoch milliseconds, in the locale's medium date form. Null gives "". */
fun formatDate(millis: Long?): String =
    if (millis == null) "" else java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(Date(millis))

/** The local midnight that starts the day (month from 0, as CalendarView gives it), in epoch milliseconds. */
fun toDateMillis(year: Int, month: Int, dayOfMonth: Int): Long {
    val calendar = Calendar.getInstance()
    // clear() resets the hour and every smaller field, so the result is that day's midnight and
    // does not carry the current time.
    calendar.clear()
    calendar.set(year, month, dayOfMonth)
    return calendar.timeInMillis
}

/** Whether the user reads the time in 24-hour form. */
fun Fragment.is24HourFormat(): Boolean = DateFormat.is24HourFormat(requireContext())
