package app.model

/** The new-task dialog's name for the one repeat enum. */
typealias RepeatOption = repeat.RepeatType
