package app.tasklist

import app.task.parcel.SettingsSnapshot as Task
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves the task as it is, to reminders, repository and repeat schedule, in that order.
 */
internal suspend fun toggleTaskCoroutine(label: TaskListViewModel, task: Task) {
    label.reminderManager.scheduleReminder(task, false)
    label.repository.updateTask(task)
    label.repeatManager.reschedule(task)
}

/**
 * [toggleTaskCoroutine] as a suspend lambda that Java can launch.
 */
class ToggleTaskCoroutine(
    private val label: TaskListViewModel,
    private val task: Task,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = toggleTaskCoroutine(label, task)
}
