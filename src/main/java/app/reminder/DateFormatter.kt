package app.reminder

/** The task-details dialog's name for the one repeat-label and day-start formatter. */
typealias DateFormatter = app.formatter.RepeatFormatter
