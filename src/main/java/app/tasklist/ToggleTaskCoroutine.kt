/*
 * Saves a task after its completion flag changes: reschedules its reminder, updates it in the
 * repository, then reschedules its repeat alarm; a class wraps the same steps as a suspend lambda.
 */
package app.tasklist

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal suspend fun toggleTaskCoroutine(viewModel: TaskListViewModel, task: Task) {
    viewModel.reminderManager.scheduleReminder(task, false)
    viewModel.repository.updateTask(task)
    viewModel.repeatManager.reschedule(task)
}

/**
 * [toggleTaskCoroutine] as a suspend lambda that Java can launch.
 */
class ToggleTaskCoroutine(
    private val viewModel: TaskListViewModel,
    private val task: Task,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope, like the completion given at construction, is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = toggleTaskCoroutine(viewModel, task)
}
