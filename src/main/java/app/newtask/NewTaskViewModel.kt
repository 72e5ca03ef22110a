package app.newtask

import androidx.lifecycle.ViewModel
import app.alarm.AlarmScheduler
import app.data.TaskRepository
import app.reminder.notify.ReminderScheduler

/**
 * The new-task dialog's state: the repository a new task is stored in, and the schedulers of its reminders
 * and repeat alarm.
 */
class NewTaskViewModel(
    @JvmField val repository: TaskRepository,
    @JvmField val taskScheduler: ReminderScheduler,
    @JvmField val taskListener: AlarmScheduler,
) : ViewModel()
