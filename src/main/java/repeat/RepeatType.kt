/*
 * Maps stored repeat ids to the entries the dialogs offer. fromValue scans the entries in
 * declaration order and returns the first one with the given id.
 */
package repeat

import androidx.annotation.StringRes
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R

/**
 * How a task repeats, by the id its repeat column holds; 100 is no repeat. The ids lie a million apart
 * because a repeat alarm's request code is the task id plus this id: two tasks' codes meet only past a
 * million tasks. The dialogs show the entries in this order, each with its [title] and a subtitle:
 * [subtitleResString] is a pattern applied to today's Calendar ("" for none); UNTIL_COMPLETED and
 * EVERY_FIFTEENTH_MONTH take theirs from RepeatFormatter instead.
 */
enum class RepeatType(@JvmField val id: Int, @JvmField @StringRes val title: Int, @JvmField @StringRes val subtitleResString: Int) {
    NONE(100, R.string.repeat_none, R.string.repeat_none_subtitle),
    EVERY_DAY(1_000_000, R.string.repeat_every_day, R.string.repeat_every_day_subtitle),
    EVERY_WEEKDAY(2_000_000, R.string.repeat_every_weekday, R.string.repeat_every_weekday_subtitle),
    EVERY_WEEKEND(3_000_000, R.string.repeat_every_weekend, R.string.repeat_every_weekend_subtitle),
    EVERY_WEEK(4_000_000, R.string.repeat_every_week, R.string.repeat_every_week_subtitle),
    EVERY_MONTH(5_000_000, R.string.repeat_every_month, R.string.repeat_every_month_subtitle),
    UNTIL_COMPLETED(6_000_000, R.string.repeat_until_completed, R.string.repeat_none_subtitle),
    EVERY_FIFTEENTH_MONTH(7_000_000, R.string.repeat_every_first_of_month, R.string.repeat_none_subtitle);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): RepeatType = values().first { it.id == value }
    }
}
