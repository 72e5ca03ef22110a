/*
 * Removes a task by cancelling its reminder alarms, deleting it from the repository, then
 * cancelling its repeat alarm.
 */
package app.tasklist

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task

internal suspend fun deleteTaskCoroutine(viewModel: TaskListViewModel, task: Task) {
    viewModel.reminderManager.cancelTaskAlarms(task)
    viewModel.repository.delete(task)
    viewModel.repeatManager.cancelAlarm(task)
}
