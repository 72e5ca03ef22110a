package app.option

/** The task-details dialog's name for the one repeat enum. */
typealias RepeatOption = repeat.RepeatType
