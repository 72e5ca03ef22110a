/*
 * Lists the reminder choices; the id is what task data and the dialogs' selection lists hold, and
 * the title is a string resource.
 */
package app.reminder

import androidx.annotation.StringRes
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R

/**
 * When a reminder fires, before the task is due; ReminderScheduler gives each its offset. The ids
 * lie a million apart because a reminder alarm's request code is the task id plus this id: two tasks'
 * codes meet only past a million tasks. [title] is what the dialogs show.
 */
enum class ReminderOption(@JvmField val id: Int, @JvmField @StringRes val title: Int) {
    /**
     * Ids must stay distinct: OptionItemClickListener adds and removes reminder ids by value, so
     * two options sharing an id would toggle together.
     */
    AT_TIME(1_000_000, R.string.reminder_at_time),
    ON_DAY(2_000_000, R.string.reminder_on_day),
    FIVE_MINUTES_BEFORE(3_000_000, R.string.reminder_five_minutes_before),
    FIFTEEN_MINUTES_BEFORE(4_000_000, R.string.reminder_fifteen_minutes_before),
    THIRTY_MINUTES_BEFORE(5_000_000, R.string.reminder_thirty_minutes_before),
    ONE_HOUR_BEFORE(6_000_000, R.string.reminder_one_hour_before),
    ONE_DAY_BEFORE(7_000_000, R.string.reminder_one_day_before),
    DAY_BEFORE(8_000_000, R.string.reminder_day_before),
    TWO_DAYS_BEFORE(9_000_000, R.string.reminder_two_days_before),
    THREE_DAYS_BEFORE(10_000_000, R.string.reminder_three_days_before),
    ONE_WEEK_BEFORE(11_000_000, R.string.reminder_one_week_before),
    /**
     * Declaration order is not display order; ReminderOptionProvider sets the order shown.
     */
    ONE_MONTH_BEFORE(12_000_000, R.string.reminder_one_month_before),
}
