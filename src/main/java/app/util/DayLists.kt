package app.util

/** The task-details dialog's name for the one provider of the reminder lists. */
typealias DayLists = app.options.ReminderOptionProvider
