package app.alarm

import com.garlelio.mind.todo.list.daily.task.reminder.planner.utils.repeating.RepeatAlarmReceiver
import repeat.RepeatType
import java.util.Calendar

internal suspend fun RepeatAlarmReceiver.rescheduleRepeatAlarms(taskId: Long) {
    val task =
        firstDependency.value.getTaskById(taskId) ?: return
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
        firstDependency.value.updateTask(task)
        // Reschedule the task for the next appropriate time
        secondDependency.value.scheduleReminder(task, isFuture = true)
    }
    // This runs even when the reminder is skipped, so the next day is checked again.
    thirdDependency.value.scheduleAlarm(task, true)
}
