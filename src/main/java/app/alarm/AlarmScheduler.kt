package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import app.reminder.ReminderPreferences
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import com.garlelio.mind.todo.list.daily.task.reminder.planner.utils.repeating.RepeatAlarmReceiver
import repeat.RepeatType
import java.util.Calendar
import java.util.TimeZone

class AlarmScheduler(
    private val appContext: Context,
) {

    private val reminderPreferences: ReminderPreferences by lazy { ReminderPreferences(appContext) }

    fun createPendingIntent(model: Task): PendingIntent {
        val alarmIntent = Intent(appContext.applicationContext, RepeatAlarmReceiver::class.java)
        alarmIntent.putExtra("TASK_ID_EXTRA", model.id)
        // Used to get piIntent. Will be same for identical models
        return PendingIntent.getBroadcast(
            appContext.applicationContext,
            model.id
                .toInt() +
                model.repeat, // unique requestCode for every repeat model
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                PendingIntent.FLAG_MUTABLE,
        )
    }

    fun reschedule(model: Task) {
        val repeatType = model.repeat
        // The alarm is cancelled first, so a repeat type of 100 leaves no alarm at all.
        cancelAlarm(model)
        if (repeatType != RepeatType.NONE.id) {
            scheduleAlarm(model, false)
        }
    }

    /**
     * Schedules alarm for current/future time for a reminder.
     */
    fun scheduleAlarm(
        task: Task,
        isFutureAlarm: Boolean,
    ) {
        val alarmMgr = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val now = Calendar.getInstance()

        // A current alarm starts on the task's date when it is set, otherwise today.
        if (!isFutureAlarm) {
            task.date?.apply {
                now.timeInMillis = this
            }
        }

        val dayStartsMillis =
            task.time ?: reminderPreferences.getDayStartsMillis()
        val dayStartsMillisMod = Math.floorMod(dayStartsMillis + (TimeZone.getDefault().rawOffset), DateUtils.DAY_IN_MILLIS)
        // Hours and minutes both come from the offset-shifted value, brought into one day. For
        // example, 9:30 (34,200,000 ms) with a +2h rawOffset gives 11 and 30.
        val dayStartHours = (dayStartsMillisMod / 1000 / 60 / 60).toInt()
        val dayStartMinutes = (dayStartsMillisMod / 1000 / 60 % 60).toInt()

        // Set the time component for reminder
        now.set(Calendar.HOUR_OF_DAY, dayStartHours)
        now.set(Calendar.MINUTE, dayStartMinutes)
        now.set(Calendar.SECOND, 0) // Clear seconds
        now.set(Calendar.MILLISECOND, 0) // Clear milliseconds

        // If scheduling a future alarm, increment by the appropriate time period
        // else, schedule for the immediate future
        if (isFutureAlarm) {
            when (RepeatType.fromValue(task.repeat)) {
                // Weekday and weekend repeats step one day. The receiver decides whether to
                // remind.
                RepeatType.EVERY_DAY, RepeatType.EVERY_WEEKDAY, RepeatType.EVERY_WEEKEND -> {
                    now.add(Calendar.DAY_OF_MONTH, 1)
                }

                RepeatType.EVERY_WEEK -> {
                    now.add(Calendar.DAY_OF_MONTH, 7)
                }

                // Calendar clamps the day, so Jan 31 plus one month lands on the last day of
                // February.
                RepeatType.EVERY_MONTH, RepeatType.UNTIL_COMPLETED -> {
                    now.add(Calendar.MONTH, 1)
                }

                // This rounds up to the first of a month. Jan 20 goes to Feb 20, then to Mar 1.
                // Jan 1 becomes Feb 1.
                RepeatType.EVERY_FIFTEENTH_MONTH -> {
                    now.add(Calendar.MONTH, 1)
                    if (now.get(Calendar.DAY_OF_MONTH) > 1) {
                        now.set(Calendar.DAY_OF_MONTH, 1)
                        now.add(Calendar.MONTH, 1)
                    }
                }

                else -> {}
            }
        }

        val millis = now.timeInMillis
        val piIntent = createPendingIntent(task)

        alarmMgr.setExactIfAllowed(millis, piIntent)
    }

    /**
     * Cancels the alarm for a reminder.
     */
    fun cancelAlarm(model: Task) {
        val alarmMgr = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmMgr.cancel(createPendingIntent(model))
    }
}

/**
 * Sets a wake-up alarm that also fires while idle: exact, or inexact where the exact-alarm permission is
 * missing, as an exact alarm would throw then.
 */
fun AlarmManager.setExactIfAllowed(millis: Long, operation: PendingIntent) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || canScheduleExactAlarms()) {
        setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, operation)
    } else {
        setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, operation)
    }
}
