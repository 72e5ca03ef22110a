/*
 * Walks every stored task once, setting its reminders and then its repeat alarm again from the
 * same task.
 */
package app.reminder

import com.garlelio.mind.todo.list.daily.task.reminder.planner.utils.BootCompletedReceiver
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The work BootCompletedReceiver launches after a reboot, which clears every alarm: each stored task gets its
 * reminders (ReminderScheduler skips completed tasks and past times) and its repeat alarm back.
 */
class TaskReloadContinuation(
    private val receiver: BootCompletedReceiver,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The task list is read once before the loop, and each task is handled fully before the
        // next.
        for (task in receiver.taskRepository.value.getAllTasks()) {
            receiver.reminderScheduler.value.scheduleReminder(task, false)
            receiver.alarmScheduler.value.reschedule(task)
        }
    }
}
