/*
 * Sealed, so a when over ListItem must cover both row kinds; each kind reports a fixed viewType
 * that an adapter can return from getItemViewType.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.data.model

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task

/**
 * A row of the task list: a task (view type 0) or the header of the completed tasks (view type 1).
 */
sealed class ListItem {
    abstract val viewType: Int
}

/**
 * As a data class, two TaskItems are equal when their whole tasks are equal.
 */
data class TaskItem(val task: Task) : ListItem() {
    override val viewType: Int get() = 0
}

/** [counter] is the number of completed tasks as shown; [isExpanded] tells whether they are listed below. */
data class HeaderItem(val counter: String, val isExpanded: Boolean) : ListItem() {
    override val viewType: Int get() = 1
}
