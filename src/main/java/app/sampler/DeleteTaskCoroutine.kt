/*
 * Removes the dialog's current task with its reminder alarms and repeat alarm, taking the task
 * from the view model's live data when the coroutine runs.
 */
package app.sampler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

internal suspend fun TaskViewModel.deleteTask(scope: CoroutineScope) {
    // Throws if the task data is null; the dialog observes it from the start.
    val task = taskLiveData.value!!
    reminderManager.cancelTaskAlarms(task)
    repository.delete(task)
    repeatManager.cancelAlarm(task)
}

/**
 * [deleteTask], the delete of the dialog's task with its alarms, as a suspend lambda that Java can launch. It runs
 * to its end although the dialog closes (and its view model scope is cancelled) right after the launch.
 */
class DeleteTaskCoroutine(
    private val viewModel: TaskViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * NonCancellable keeps cancellation from stopping the steps midway, so the row is not left
     * deleted with an alarm still set.
     */
    override suspend fun invoke(scope: CoroutineScope) = withContext(NonCancellable) { viewModel.deleteTask(scope) }
}
