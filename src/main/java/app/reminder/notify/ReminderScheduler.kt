/*
 * Sets and cancels exact alarms that broadcast to ReminderAlarmReceiver for a task's reminders.
 * scheduleReminder first clears every alarm the task could have. It then builds a due time from
 * the task's date, or today, and its time of day, or the day-start preference. It sets one alarm
 * per reminder option at the due time minus that option's offset. Alarms are told apart only by
 * request code, task id plus option id, which cancelTaskAlarms and cancelAlarm rebuild to find
 * them again.
 */
package app.reminder.notify

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils

import com.garlelio.mind.todo.list.daily.task.reminder.planner.utils.reminder.ReminderAlarmReceiver

import app.reminder.ReminderPreferences
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import app.reminder.ReminderOption
import app.alarm.setExactIfAllowed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.util.Calendar
import java.util.TimeZone

class ReminderScheduler(private val context: Context) : KoinComponent {

    /**
     * Koin resolves this lazily on the first read of value, which happens only when a task has no
     * time of its own.
     */
    private val reminderPreferences = inject<ReminderPreferences>()

    /**
     * Intent matching ignores extras, so this bare intent finds the alarm that was scheduled with
     * TASK_ID_EXTRA, as long as the request code is the same.
     */
    fun cancelAlarm(taskId: Long) {
        val appContext = context
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent =
            Intent(appContext, ReminderAlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            appContext,
            taskId.toInt(),
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        alarmManager.cancel(pendingIntent)
    }

    /**
     * With force false, reminder times already in the past are skipped; with force true they are
     * set anyway.
     */
    fun scheduleReminder(task: Task, force: Boolean) {
        if (task.isCompleted) {
            // If we're completing a task, we should cancel alarms
            cancelTaskAlarms(task)
            return
        }
        // Clearing first means reminders taken off the task since it was last scheduled no longer
        // fire.
        cancelTaskAlarms(task)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context.applicationContext, ReminderAlarmReceiver::class.java)
        alarmIntent.putExtra("TASK_ID_EXTRA", task.id)

        // Starts at now, so a task without a date gets its due time on today's date.
        val calendar = Calendar.getInstance()

        // if task has exact due date, set reminder on that date
        task.date?.let {
            calendar.timeInMillis = it
        }
        // Without a time of day, the day-start value from ReminderPreferences is used.
        val dueTime = task.time ?: reminderPreferences.value.getDayStartsMillis()

        // Example: an offset of 3,600,000 and a dueTime of 28,800,000 (8h) give hour 9. The offset
        // is applied to minutes too, and the sum is brought into one day, so the hour stays on the
        // task's date.
        val dueTimeOfDay = Math.floorMod(TimeZone.getDefault().rawOffset + dueTime, DateUtils.DAY_IN_MILLIS)
        // Example: a dueTimeOfDay of 34,200,000 is 570 minutes, which gives hour 9 and minute 30.
        val dueTimeHour = (dueTimeOfDay / 1000 / 60 / 60).toInt()
        val dueTimeMinutes = ((dueTimeOfDay / 1000 / 60) % 60).toInt()

        calendar.set(Calendar.HOUR_OF_DAY, dueTimeHour)
        calendar.set(Calendar.MINUTE, dueTimeMinutes)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val dueTimeMillis = calendar.timeInMillis

        val reminderTimes: List<ReminderTime> = if (task.reminders.isEmpty()) {
            // if reminders are not set, nothing is scheduled
            emptyList()
        } else {
            // set all reminders
            val res = mutableListOf<ReminderTime>()
            // Both now and each option's date are cut to the minute, so each offset is the
            // option's length measured from this moment.
            val now = Calendar.getInstance().apply {
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // This shadows the outer dueTimeMillis only inside this block; the outer due time is
            // still the one used when setting alarms below.
            val dueTimeMillis = now.timeInMillis
            task.reminders.forEach { optionId ->
                val date = Calendar.getInstance().apply {
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // An id that matches no option throws NoSuchElementException and stops the whole
                // scheduling.
                val option = ReminderOption.values().first { it.id == optionId }
                // offset of each option, measured from now
                val timeInMillis = when (option) {
                    ReminderOption.FIVE_MINUTES_BEFORE -> {
                        date.add(Calendar.MINUTE, 5)
                        date.timeInMillis
                    }
                    ReminderOption.FIFTEEN_MINUTES_BEFORE -> {
                        date.add(Calendar.MINUTE, 15)
                        date.timeInMillis
                    }
                    ReminderOption.THIRTY_MINUTES_BEFORE -> {
                        date.add(Calendar.MINUTE, 30)
                        date.timeInMillis
                    }
                    ReminderOption.ONE_HOUR_BEFORE -> {
                        date.add(Calendar.HOUR, 1)
                        date.timeInMillis
                    }
                    // Options without a case fall to else, which gives an offset of 0 and an
                    // alarm at the due time.
                    ReminderOption.ONE_DAY_BEFORE, ReminderOption.DAY_BEFORE -> {
                        date.add(Calendar.DATE, 1)
                        date.timeInMillis
                    }
                    ReminderOption.TWO_DAYS_BEFORE -> {
                        date.add(Calendar.DATE, 2)
                        date.timeInMillis
                    }
                    ReminderOption.THREE_DAYS_BEFORE -> {
                        date.add(Calendar.DATE, 3)
                        date.timeInMillis
                    }
                    ReminderOption.ONE_WEEK_BEFORE -> {
                        date.add(Calendar.DATE, 7)
                        date.timeInMillis
                    }
                    ReminderOption.ONE_MONTH_BEFORE -> {
                        // Month length makes this offset vary: from 10 March it is 31 days, from
                        // 10 April it is 30.
                        date.add(Calendar.MONTH, 1)
                        date.timeInMillis
                    }
                    else -> dueTimeMillis
                }
                // Example: THIRTY_MINUTES_BEFORE gives now plus 30 minutes minus now, an offset of
                // 1,800,000.
                res.add(ReminderTime(optionId, timeInMillis - dueTimeMillis))
            }
            res
        }

        for (reminderTime in reminderTimes) {
            // Example: a due time of 09:00 with an offset of 3,600,000 sets the alarm for 08:00.
            val finalReminderTime = dueTimeMillis - reminderTime.offsetMillis
            if (!force && finalReminderTime < Calendar.getInstance().timeInMillis)
                continue
            // Setting an alarm with a matching PendingIntent replaces the earlier one, so each
            // request code holds at most one alarm.
            val pendingIntent = PendingIntent.getBroadcast(
                context.applicationContext,
                task.id.toInt() + reminderTime.optionId,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            alarmManager.setExactIfAllowed(finalReminderTime, pendingIntent)
        }
    }

    /**
     * Cancels the task id alone and the task id plus every option id, which covers each request
     * code scheduleReminder may have used, whatever reminders the task has now.
     */
    fun cancelTaskAlarms(task: Task) {
        cancelAlarm(task.id)
        for (reminder in ReminderOption.values().map { it.id }) {
            cancelAlarm(task.id + reminder)
        }
    }

}
