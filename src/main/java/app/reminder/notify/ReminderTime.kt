package app.reminder.notify

/**
 * One reminder of a task: its ReminderOption id and how long before the due time it fires.
 */
data class ReminderTime(val optionId: Int, val offsetMillis: Long)
