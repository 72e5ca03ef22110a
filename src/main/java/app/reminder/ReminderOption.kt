package app.reminder

/**
 * When a reminder fires, before the task is due; ReminderScheduler reads the offset from the ordinal. The ids
 * lie a million apart because a reminder alarm's request code is the task id plus this id: two tasks'
 * codes meet only past a million tasks.
 */
enum class ReminderOption(@JvmField val id: Int) {
    AT_TIME(1_000_000),
    ON_DAY(2_000_000),
    FIVE_MINUTES_BEFORE(3_000_000),
    FIFTEEN_MINUTES_BEFORE(4_000_000),
    THIRTY_MINUTES_BEFORE(5_000_000),
    ONE_HOUR_BEFORE(6_000_000),
    ONE_DAY_BEFORE(7_000_000),
    DAY_BEFORE(8_000_000),
    TWO_DAYS_BEFORE(9_000_000),
    THREE_DAYS_BEFORE(10_000_000),
    ONE_WEEK_BEFORE(11_000_000),
    ONE_MONTH_BEFORE(12_000_000),
}
