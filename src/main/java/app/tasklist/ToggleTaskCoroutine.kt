package app.tasklist

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task

/**
 * Saves the task as it is, to reminders, repository and repeat schedule, in that order.
 */
internal suspend fun toggleTaskCoroutine(label: TaskListViewModel, task: Task) {
    label.reminderManager.update(task)
    label.repository.update(task, false)
    label.repeatManager.update(task)
}
