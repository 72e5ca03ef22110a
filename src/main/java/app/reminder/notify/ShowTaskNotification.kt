/*
 * Coroutine body that looks up a task by id through the receiver's repository and posts a
 * notification for it. The notification shows the task's title and description, dismisses itself
 * when tapped, and opens MainActivity with the task attached as an extra. A task that is not
 * found, or one whose id is 0, posts nothing.
 */
package app.reminder.notify

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R
import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity
import com.garlelio.mind.todo.list.daily.task.reminder.planner.utils.reminder.ReminderAlarmReceiver

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ShowTaskNotification(
    private val receiver: ReminderAlarmReceiver,
    private val taskId: Long,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val task = receiver.taskRepository.value.getTaskById(taskId)
        if (task != null) {
            // resolves the lazily provided helper before posting
            receiver.swipeStates.value
            if (task.id != 0L) {
                // getSystemService returns a nullable value, so this cast throws if the service is
                // absent.
                val notificationManager =
                    ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager
                val notificationIntent = Intent(context, MainActivity::class.java)
                notificationIntent.putExtra("TASK_EXTRA", task)
                // Each task has its own request code, so tapping a notification opens its own task.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    task.id.toInt(),
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // On Android 8 and later the channel "rate_notification" must already exist, or
                // the notification is not shown.
                val notification = NotificationCompat.Builder(context, "rate_notification")
                    .setSmallIcon(R.drawable.ic_launcher_white)
                    .setContentTitle(task.title)
                    .setContentText(task.description)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                    .setContentIntent(pendingIntent)
                    .build()

                // Because the task id is also the notification id, a later reminder for the same
                // task replaces the earlier notification.
                notificationManager.notify(
                    task.id.toInt(),
                    notification
                )
            }
        }
    }
}
