/*
 * Holds the new-task picks between the dialog's listeners, which write the fields, and the save
 * click, which reads them all into one Task.
 */
package app.newtask

import androidx.lifecycle.ViewModel
import app.alarm.AlarmScheduler
import app.data.TaskRepository
import app.reminder.notify.ReminderScheduler
import repeat.RepeatType

/**
 * The new-task dialog's state: the repository a new task is stored in, the schedulers of its reminders
 * and repeat alarm, and what the user has picked so far (date as epoch milliseconds, time as the
 * milliseconds of the day minus the zone's raw offset, the picker's hour and minute, the repeat id, 100 for
 * none, the reminder ids, and the favourite).
 */
class NewTaskViewModel(
    @JvmField val repository: TaskRepository,
    @JvmField val reminderManager: ReminderScheduler,
    @JvmField val repeatManager: AlarmScheduler,
) : ViewModel() {
    @JvmField var dateMillis: Long? = null
    @JvmField var timeMillis: Long? = null
    /**
     * hour and minute start at 0 and are not part of the saved Task; only timeMillis is.
     */
    @JvmField var hour = 0
    @JvmField var minute = 0
    @JvmField var repeatOptionId = RepeatType.NONE.id
    /**
     * Reminder taps add and remove ids in this one list, which is never replaced.
     */
    @JvmField val reminderIds = ArrayList<Int>()
    @JvmField var isFavorite = false
}
