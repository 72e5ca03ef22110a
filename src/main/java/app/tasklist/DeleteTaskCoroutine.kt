package app.tasklist

import app.task.parcel.SettingsSnapshot as Task

/**
 * Removes the task's reminders by id first, then the stored task, then its repeat entry.
 */
internal suspend fun deleteTaskCoroutine(label: TaskListViewModel, task: Task) {
    label.reminderManager.cancelTaskAlarms(task)
    label.repository.delete(task)
    label.repeatManager.cancelAlarm(task)
}
