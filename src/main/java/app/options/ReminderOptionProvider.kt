/*
 * Provides the two fixed reminder menus in display order; each call builds a new read-only list.
 */
package app.options

import app.reminder.ReminderOption

/**
 * The reminders the task dialogs offer: measured from the task's time when it has one, else (all-day) at the
 * start of the day.
 */
object ReminderOptionProvider {

    @JvmStatic
    fun getStartEventReminderList(): List<ReminderOption> = listOf(
        ReminderOption.AT_TIME,
        ReminderOption.FIVE_MINUTES_BEFORE,
        ReminderOption.FIFTEEN_MINUTES_BEFORE,
        ReminderOption.THIRTY_MINUTES_BEFORE,
        ReminderOption.ONE_HOUR_BEFORE,
        ReminderOption.ONE_DAY_BEFORE,
    )

    /**
     * No option appears in both lists; of the twelve ReminderOption values, six go to each.
     */
    @JvmStatic
    fun getAllDayReminderList(): List<ReminderOption> = listOf(
        ReminderOption.ON_DAY,
        ReminderOption.DAY_BEFORE,
        ReminderOption.TWO_DAYS_BEFORE,
        ReminderOption.THREE_DAYS_BEFORE,
        ReminderOption.ONE_WEEK_BEFORE,
        ReminderOption.ONE_MONTH_BEFORE,
    )
}
