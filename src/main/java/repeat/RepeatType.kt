package repeat

/**
 * How a task repeats, by the value its repeat column holds; 100 is no repeat. The values lie a million apart
 * because a repeat alarm's request code is the task id plus this value: two tasks' codes meet only past a
 * million tasks.
 */
enum class RepeatType(@JvmField val value: Int) {
    EVERY_DAY(1_000_000),
    EVERY_WEEKDAY(2_000_000),
    EVERY_WEEKEND(3_000_000),
    EVERY_WEEK(4_000_000),
    EVERY_MONTH(5_000_000),
    UNTIL_COMPLETED(6_000_000),
    EVERY_FIFTEENTH_MONTH(7_000_000),
    NONE(100);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): RepeatType = values().first { it.value == value }
    }
}
