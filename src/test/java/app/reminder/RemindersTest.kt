/*
 * Tests reminder and repeat alarms end to end. Tasks are inserted through TaskRepository, and
 * ReminderScheduler and AlarmScheduler set alarms on Robolectric's shadow AlarmManager. Firing
 * those alarms runs ReminderAlarmReceiver and RepeatAlarmReceiver, whose notifications, re-armed
 * alarms and row updates are then checked. Receiver work finishes asynchronously, so results are
 * polled with await, and settle idles the main looper before checking that nothing happened. Tests
 * that switch the default time zone restore it in finally, since stored times of day depend on the
 * raw offset.
 */
package app.reminder

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import app.alarm.AlarmScheduler
import app.data.TaskRepository
import app.reminder.ReminderOption.FIFTEEN_MINUTES_BEFORE
import app.reminder.ReminderOption.ONE_HOUR_BEFORE
import app.reminder.notify.ReminderScheduler
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import com.garlelio.mind.todo.list.daily.task.reminder.planner.utils.reminder.ReminderAlarmReceiver
import com.garlelio.mind.todo.list.daily.task.reminder.planner.utils.repeating.RepeatAlarmReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import repeat.RepeatType
import testing.AppStateRule
import testing.poll
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class RemindersTest {

    @get:Rule
    val app = AppStateRule()

    private val context get() = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val alarmManager get() = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * The SharedPreferences behind ReminderPreferences. Tests write its keys directly to set the
     * day bounds and do-not-disturb.
     */
    private val preferences get() = koin.get<ReminderPreferences>().getPrefs()

    /**
     * Keeps only the alarms whose PendingIntent targets the given receiver class, which tells
     * reminder alarms from repeat alarms.
     */
    private fun alarms(receiver: Class<*>) =
        alarmManager.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component!!.className == receiver.name }

    /** A time of day as the app stores it: ms of the day minus the zone's raw offset. */
    private fun timeOfDay(hour: Int, minute: Int) = (hour * 60 + minute) * 60_000L - TimeZone.getDefault().rawOffset

    /**
     * Local midnight daysFromToday days from now, plus the given hour and minute. Negative days
     * give past dates.
     */
    private fun at(daysFromToday: Int, hour: Int = 0, minute: Int = 0): Long = Calendar.getInstance().run {
        add(Calendar.DATE, daysFromToday)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    /**
     * Inserts a task due at local midnight of the given day, with 10:00 as its stored time. The id
     * returned by the insert is set on the same object so later comparisons match the row.
     */
    private fun store(days: Int, repeat: RepeatType = RepeatType.NONE, reminders: List<ReminderOption> = listOf(FIFTEEN_MINUTES_BEFORE, ONE_HOUR_BEFORE),
                      isCompleted: Boolean = false, title: String = "Call Ann", time: Long? = timeOfDay(10, 0)): Task = runBlocking {
        val task = Task(0, title, "about the trip", isCompleted, false, at(days), time,
            repeat.id, 1, reminders.map { it.id })
        task.id = koin.get<TaskRepository>().insert(task)
        task
    }

    /**
     * poll(done) { it } waits until done returns true or the wait ends, and its last value decides
     * the assertion.
     */
    private fun await(what: String, done: () -> Boolean) = assertTrue(what, poll(done) { it })

    /** Runs the main looper a while, so that work a gate should have stopped would have shown. */
    private fun settle() = repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    /** Schedules the task's reminders and fires the first, as AlarmManager would at its time. */
    private fun fireReminder(task: Task) {
        koin.get<ReminderScheduler>().scheduleReminder(task, false)
        // Only the first reminder alarm listed is fired, so each call should post at most one
        // notification.
        alarmManager.fireAlarm(alarms(ReminderAlarmReceiver::class.java).first())
    }

    /** The channel MainActivity creates at start. */
    private fun createChannel() = context.getSystemService(NotificationManager::class.java)!!
        .createNotificationChannel(NotificationChannel("rate_notification", "Reminders", NotificationManager.IMPORTANCE_HIGH))

    @Test
    fun taskGetsOneExactAlarmPerReminderBeforeItsDueTimeAndARepeatAlarm() {
        // A half-hour zone (UTC+5:30): the stored time's minutes are shifted by the offset too.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            ShadowAlarmManager.setCanScheduleExactAlarms(true)
            // At UTC+5:30 the stored 9:30 is 34_200_000 − 19_800_000 = 14_400_000. It maps back to
            // 9:30 only if the scheduler adds the same raw offset, half hour included.
            val task = store(2, RepeatType.EVERY_DAY, time = timeOfDay(9, 30))

            koin.get<ReminderScheduler>().scheduleReminder(task, false)
            koin.get<AlarmScheduler>().reschedule(task)

            val reminders = alarms(ReminderAlarmReceiver::class.java)
            // The task is due at 9:30 in two days, so 15 minutes before gives 9:15 and one hour
            // before gives 8:30.
            assertEquals(setOf(at(2, 9, 15), at(2, 8, 30)), reminders.map { it.triggerAtMs }.toSet())
            assertTrue(reminders.all { it.type == AlarmManager.RTC_WAKEUP && it.isAllowWhileIdle })
            // Both reminder intents carry the task's id in TASK_ID_EXTRA.
            assertEquals(listOf(task.id, task.id), reminders.map { shadowOf(it.operation).savedIntent.getLongExtra("TASK_ID_EXTRA", 0) })
            // The repeat alarm fires at the due time itself.
            assertEquals(listOf(at(2, 9, 30)), alarms(RepeatAlarmReceiver::class.java).map { it.triggerAtMs })
            assertTrue(alarmManager.scheduledAlarms.all { it.windowLengthMs == ShadowAlarmManager.WINDOW_EXACT })

            // Without the exact-alarm permission the same alarms are set, inexact.
            ShadowAlarmManager.setCanScheduleExactAlarms(false)
            // Scheduling the same task again. Only alarms with a heuristic window are collected,
            // so the exact ones from before do not count.
            koin.get<ReminderScheduler>().scheduleReminder(task, false)
            koin.get<AlarmScheduler>().reschedule(task)
            assertEquals(setOf(at(2, 9, 15), at(2, 8, 30), at(2, 9, 30)), alarmManager.scheduledAlarms
                .filter { it.windowLengthMs == ShadowAlarmManager.WINDOW_HEURISTIC }.map { it.triggerAtMs }.toSet())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aTaskWithoutATimeIsRemindedAtAnEarlyDayStartOnItsOwnDate() {
        // At UTC+5:30 the settings store a 2:00 day start as 20:30, within the day.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            // timeOfDay(2, 0) is 7_200_000 − 19_800_000 = −12_600_000. floorMod by a day's
            // 86_400_000 brings it to 73_800_000, the 20:30 named above.
            preferences.edit().putLong("PREF_DAY_STARTS", Math.floorMod(timeOfDay(2, 0), 86_400_000L)).apply()
            // A task with no time and an at-time reminder, due in three days.
            val task = store(3, RepeatType.EVERY_DAY, listOf(ReminderOption.AT_TIME), time = null)

            koin.get<ReminderScheduler>().scheduleReminder(task, false)
            koin.get<AlarmScheduler>().reschedule(task)

            // The reminder and the repeat alarm both fall at 2:00 local on the due date, not on
            // the evening before, even though the stored day start alone reads as 20:30.
            assertEquals(listOf(at(3, 2, 0)), alarms(ReminderAlarmReceiver::class.java).map { it.triggerAtMs })
            assertEquals(listOf(at(3, 2, 0)), alarms(RepeatAlarmReceiver::class.java).map { it.triggerAtMs })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun eachReminderOptionFiresItsOffsetBeforeTheDueTime() {
        // Every option at once, due in 60 days so that even the month-before reminder lies ahead.
        val task = store(60, reminders = ReminderOption.values().toList())
        val now = Calendar.getInstance().apply { set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // A calendar month from now in ms, e.g. 2_592_000_000 for a 30-day month with no clock
        // change.
        val month = (now.clone() as Calendar).apply { add(Calendar.MONTH, 1) }.timeInMillis - now.timeInMillis
        val minute = 60_000L
        val day = 24 * 60 * minute

        koin.get<ReminderScheduler>().scheduleReminder(task, false)

        val offsets = alarms(ReminderAlarmReceiver::class.java)
            .associate { shadowOf(it.operation).requestCode - task.id.toInt() to at(60, 10, 0) - it.triggerAtMs }
        // Offsets in declared option order: two at the due time, then 5, 15, 30 and 60 minutes,
        // one day twice, two, three and seven days, and a month.
        assertEquals(ReminderOption.values().map { it.id }.zip(listOf(0L, 0L, 5 * minute, 15 * minute, 30 * minute,
            60 * minute, day, day, 2 * day, 3 * day, 7 * day, month)).toMap(), offsets)
    }

    @Test
    fun removedRemindersAndCompletedTasksLoseTheirAlarms() {
        val scheduler = koin.get<ReminderScheduler>()
        val task = store(2)
        scheduler.scheduleReminder(task, false)

        // Rescheduling with fewer reminders cancels the dropped one. Only the 15-minutes-before
        // alarm is left, at 9:45 for the 10:00 task.
        scheduler.scheduleReminder(task.copy(reminders = listOf(FIFTEEN_MINUTES_BEFORE.id)), false)
        assertEquals(listOf(at(2, 9, 45)), alarms(ReminderAlarmReceiver::class.java).map { it.triggerAtMs })

        // A completed task keeps no reminder alarms.
        scheduler.scheduleReminder(task.copy(isCompleted = true), false)
        assertEquals(0, alarms(ReminderAlarmReceiver::class.java).size)
    }

    @Test
    fun firedReminderPostsTheTaskNotificationThatOpensTheTask() {
        // Notifications are enabled and the channel is created before the alarm fires.
        koin.get<ReminderPreferences>().setNotificationEnabled(true)
        createChannel()
        val task = store(1)

        fireReminder(task)

        // The receiver posts asynchronously, so the count is polled.
        await("a notification") { notifications.size == 1 }
        val notification = notifications.single()
        assertEquals("Call Ann", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("about the trip", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("rate_notification", notification.channelId)
        // Tapping the notification opens MainActivity with the task as a parcel. The request code
        // equals the task's id, so each task gets its own PendingIntent.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity", intent.component!!.className)
        assertEquals(task, intent.getParcelableExtra("TASK_EXTRA", Task::class.java))
        assertEquals(task.id.toInt(), shadowOf(notification.contentIntent).requestCode)
    }

    @Test
    fun reminderWithNotificationsOffPostsNothing() {
        // Notifications are never enabled in this test. settle gives the receiver time to post,
        // had it been going to.
        createChannel()

        fireReminder(store(1))

        settle()
        assertEquals(0, notifications.size)
    }

    @Test
    fun doNotDisturbPostsOnlyInsideTheDayWindowWithBothBoundsIncluded() {
        koin.get<ReminderPreferences>().setNotificationEnabled(true)
        createChannel()
        // In the last seconds of a minute the test waits into the next one, so the minute read
        // below is still current when the reminders fire.
        if (Calendar.getInstance().get(Calendar.SECOND) > 55) Thread.sleep(6_000)
        // The current minute in stored form, with seconds dropped.
        val now = Calendar.getInstance().run { timeOfDay(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE)) }

        // A window lying wholly after now, and then one lying wholly before, must each suppress
        // the reminder.
        preferences.edit().putBoolean("PREF_DO_NOT_DISTURB", true)
            .putLong("PREF_DAY_STARTS", now + 60_000).putLong("PREF_DAY_ENDS", now + 120_000).apply()
        fireReminder(store(1, title = "early"))
        preferences.edit().putLong("PREF_DAY_STARTS", now - 120_000).putLong("PREF_DAY_ENDS", now - 60_000).apply()
        fireReminder(store(1, title = "late"))
        settle()
        assertEquals(0, notifications.size)

        // This window is one minute with equal bounds. A reminder fired within that minute still
        // posts, so both bounds count as inside.
        preferences.edit().putLong("PREF_DAY_STARTS", now).putLong("PREF_DAY_ENDS", now).apply()
        fireReminder(store(1, title = "inside"))
        await("the notification inside the window") { notifications.size == 1 }
        assertEquals("inside", notifications.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    @Test
    fun firedRepeatAlarmArmsTheNextOneAndTheDayGateSkipsTheReminderOnOtherDays() {
        // Today's day of week decides whether the weekday and weekend repeats should remind.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val weekend = today == Calendar.SATURDAY || today == Calendar.SUNDAY
        for (type in RepeatType.values().filter { it != RepeatType.NONE }) {
            // For each repeat type other than NONE, a completed task due three days ago at 10:00.
            val task = store(-3, type, listOf(ReminderOption.AT_TIME), isCompleted = true, title = type.name)
            // The expected next repeat: today at 10:00 plus a day, a week or a month, by type.
            // EVERY_FIFTEENTH_MONTH rounds up to the next first of a month: from 10 March, 10
            // April becomes 1 May, while from 1 March it stays 1 April.
            val next = Calendar.getInstance().apply {
                timeInMillis = at(0, 10, 0)
                when (type) {
                    RepeatType.EVERY_WEEK -> add(Calendar.DATE, 7)
                    RepeatType.EVERY_MONTH, RepeatType.UNTIL_COMPLETED -> add(Calendar.MONTH, 1)
                    // the first day of a month, at least a month from today
                    RepeatType.EVERY_FIFTEENTH_MONTH -> {
                        add(Calendar.MONTH, 1)
                        if (get(Calendar.DAY_OF_MONTH) > 1) { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
                    }
                    else -> add(Calendar.DATE, 1)
                }
            }.timeInMillis
            koin.get<AlarmScheduler>().reschedule(task)
            // The repeat alarm's request code is the task id plus the repeat type's id.
            val repeatAlarm = { alarms(RepeatAlarmReceiver::class.java).singleOrNull { shadowOf(it.operation).requestCode == task.id.toInt() + type.id } }

            alarmManager.fireAlarm(repeatAlarm()!!)

            // Firing replaces the alarm with one at next. This is polled because the receiver
            // works asynchronously.
            await("$type re-armed") { repeatAlarm()?.triggerAtMs == next }
            // Weekday repeats remind only Monday to Friday and weekend repeats only on Saturday
            // and Sunday; the others remind every day.
            val reminds = when (type) { RepeatType.EVERY_WEEKDAY -> !weekend; RepeatType.EVERY_WEEKEND -> weekend; else -> true }
            val stored = runBlocking { koin.get<TaskRepository>().getTaskById(task.id)!! }
            // On a reminding day the fired repeat marks the task open again; on other days it
            // stays completed.
            assertEquals(type.name, !reminds, stored.isCompleted)
            val reminder = alarms(ReminderAlarmReceiver::class.java)
                .filter { shadowOf(it.operation).requestCode == task.id.toInt() + ReminderOption.AT_TIME.id }
            // The reminder is re-armed at the task's stored due time three days back, or not at
            // all when the day gate skips it.
            assertEquals(type.name, if (reminds) listOf(at(-3, 10, 0)) else emptyList(), reminder.map { it.triggerAtMs })
        }
    }

    @Test
    fun bootCompletedRearmsTheStoredTasks() {
        // Only the open task should be re-armed; the completed one gets no alarm.
        val open = store(2, RepeatType.EVERY_WEEK, listOf(ONE_HOUR_BEFORE))
        store(2, reminders = listOf(ONE_HOUR_BEFORE), isCompleted = true, title = "done")

        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))

        // The boot broadcast re-arms the alarms in the background. settle then gives any extra
        // alarm time to appear.
        await("the open task's alarms") { alarmManager.scheduledAlarms.size == 2 }
        settle()
        // One hour before 10:00 in two days, plus the weekly repeat at the due time.
        assertEquals(listOf(at(2, 9, 0)), alarms(ReminderAlarmReceiver::class.java).map { it.triggerAtMs })
        assertEquals(listOf(open.id), alarms(ReminderAlarmReceiver::class.java)
            .map { shadowOf(it.operation).savedIntent.getLongExtra("TASK_ID_EXTRA", 0) })
        assertEquals(listOf(at(2, 10, 0)), alarms(RepeatAlarmReceiver::class.java).map { it.triggerAtMs })
    }
}
