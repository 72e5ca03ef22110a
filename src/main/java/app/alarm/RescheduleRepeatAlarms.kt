package app.alarm

import com.garlelio.mind.todo.list.daily.task.reminder.planner.utils.repeating.RepeatAlarmReceiver
import kotlinx.coroutines.CoroutineScope
import repeat.RepeatType
import java.util.Calendar
import kotlin.coroutines.Continuation

internal suspend fun RepeatAlarmReceiver.rescheduleRepeatAlarms(taskId: Long) {
    val task =
        taskRepository.value.getTaskById(taskId) ?: return
    val repeatType = RepeatType.fromValue(task.repeat)
    val calendar = Calendar.getInstance()
    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
    // Weekday and weekend repeats still fire every day. This gate skips the reminder on days that
    // don't match.
    val shouldReschedule =
        when (repeatType) {
            RepeatType.EVERY_WEEKDAY -> {
                // Only reschedule if it's currently a weekday
                dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY
            }

            RepeatType.EVERY_WEEKEND -> {
                // Only reschedule if it's currently a weekend
                dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
            }

            else -> {
                true
            }
        }

    if (shouldReschedule) {
        task.isCompleted = false
        taskRepository.value.updateTask(task)
        // Reschedule the task for the next appropriate time
        reminderScheduler.value.scheduleReminder(task, force = true)
    }
    // This runs even when the reminder is skipped, so the next day is checked again.
    alarmScheduler.value.scheduleAlarm(task, true)
}

/**
 * The work RepeatAlarmReceiver launches for a fired repeat alarm: [rescheduleRepeatAlarms] for its task id.
 */
class RescheduleRepeatAlarms(
    private val receiver: RepeatAlarmReceiver,
    private val taskId: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        receiver.rescheduleRepeatAlarms(taskId)
    }
}
