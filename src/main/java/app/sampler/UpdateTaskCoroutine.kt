/*
 * Saves an edit of the dialog's task. Values not given are filled from the task the view model
 * shows, the old repeat alarm is cancelled, the new task is stored, and its reminders and repeat
 * alarm are set from it.
 */
package app.sampler

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

// Builds the updated task, taking each missing value from the stored one.
internal suspend fun TaskViewModel.updateStoredTask(
    title: String?,
    description: String?,
    isFavorite: Boolean?,
    isCompleted: Boolean?,
    repeat: Int?,
    reminders: List<Int>?,
    id: Long,
    date: Long?,
    time: Long?,
    creationDate: Long?
) {
    // Without current task data there are no values to fall back on, so nothing is updated.
    if (taskLiveData.value == null) return

    // id, date, time and creationDate have no fallback, so a null date or time is stored as null.
    // With only repeat given, the title, description, flags and reminders all come from the
    // current task.
    val updatedTask = Task(
        id,
        title ?: taskLiveData.value!!.title,
        description ?: taskLiveData.value!!.description,
        isCompleted ?: taskLiveData.value!!.isCompleted,
        isFavorite ?: taskLiveData.value!!.isFavorite,
        date,
        time,
        repeat ?: taskLiveData.value!!.repeat,
        creationDate,
        reminders ?: taskLiveData.value!!.reminders
    )

    // A repeat alarm is known by the task's repeat, so the one set for the task as it was goes first: a repeat
    // changed or taken off would fire otherwise.
    repeatManager.cancelAlarm(taskLiveData.value!!)

    repository.updateTask(updatedTask)

    // The reminder and the repeat both use the task that was just stored.
    reminderManager.scheduleReminder(updatedTask, false)
    // Both schedulers get the same updatedTask object, so the reminders and the repeat alarm agree
    // on date, time and repeat.
    repeatManager.reschedule(updatedTask)
}

/**
 * [updateStoredTask] as a suspend lambda that Java can launch; the arguments come in the order of its parameters.
 * It runs to its end even when the dialog closes (and its view model scope is cancelled) right after the launch.
 */
class UpdateTaskCoroutine(
    private val viewModel: TaskViewModel,
    private val title: String?,
    private val description: String?,
    private val isFavorite: Boolean?,
    private val isCompleted: Boolean?,
    private val repeat: Int?,
    private val reminders: List<Int>?,
    private val id: Long,
    private val date: Long?,
    private val time: Long?,
    private val creationDate: Long?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * NonCancellable keeps the cancel, store and reschedule steps together; a cancellation between
     * them could leave the old alarm gone and no new one set.
     */
    override suspend fun invoke(scope: CoroutineScope) = withContext(NonCancellable) {
        viewModel.updateStoredTask(title, description, isFavorite, isCompleted, repeat, reminders, id, date, time, creationDate)
    }
}
