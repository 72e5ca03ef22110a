/*
 * Turns an alarm broadcast into a task notification, gated by two saved settings. Nothing happens
 * unless the notification preference is true. When do-not-disturb is also true, the current
 * wall-clock time is converted to milliseconds, shifted by the time zone's raw offset, and must
 * fall inside the stored day start and end. A non-zero task id from the intent is then passed,
 * with this receiver and the context, to a coroutine launched on the IO dispatcher.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.utils.reminder;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.data.TaskRepository;
import swipe.SwipeStateHelper;

import app.reminder.ReminderPreferences;

import app.reminder.notify.ShowTaskNotification;

import kotlinx.coroutines.CoroutineScopeKt;

import org.koin.java.KoinJavaComponent;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;

import java.util.Calendar;
import java.util.TimeZone;

import kotlinx.coroutines.Dispatchers;

import kotlin.Lazy;

import org.koin.core.component.KoinComponent;

public final class ReminderAlarmReceiver extends BroadcastReceiver implements KoinComponent {
  public final Lazy<TaskRepository> taskRepository;

  public final Lazy<SwipeStateHelper> swipeStates;

  public final Lazy<ReminderPreferences> reminderPreferences;

  @Override
  public final Koin getKoin() {
    return KoinJavaComponent.getKoin();
  }

  /**
   * Koin resolves each service only on its first getValue call, which here first happens inside
   * onReceive.
   */
  public ReminderAlarmReceiver() {
    this.taskRepository = KoinJavaComponent.inject(TaskRepository.class);
    this.swipeStates = KoinJavaComponent.inject(SwipeStateHelper.class);
    this.reminderPreferences = KoinJavaComponent.inject(ReminderPreferences.class);
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");

    // A missing preference reads as false, so notifications stay off until the setting has been
    // written.
    if (this.reminderPreferences.getValue().getPrefs().getBoolean(
        "PREF_IS_NOTIFICATION_ENABLED",
        false
    )) {
      // With do-not-disturb on, only notify inside the configured day window
      if (this.reminderPreferences.getValue().getPrefs().getBoolean(
          "PREF_DO_NOT_DISTURB",
          false
      )) {
        Calendar instance = Calendar.getInstance();

        // For example, at 09:30 local time this is 540, and minutesOfDay becomes 570.
        int hourInMinutes = instance.get(Calendar.HOUR_OF_DAY) * 60;

        long minutesOfDay = hourInMinutes + instance.get(Calendar.MINUTE);

        // Continuing the example, 570 minutes is 34,200,000 ms. With a raw offset of +2 hours
        // (7,200,000 ms) the result is 27,000,000. The raw offset leaves out daylight saving, and
        // the arithmetic stays in long.
        long timeOfDayMillis = (minutesOfDay * 60 * 1000) - TimeZone.getDefault().getRawOffset();

        final long dayStartsMillis = this.reminderPreferences.getValue().getDayStartsMillis();

        final long dayEndsMillis = this.reminderPreferences.getValue().getDayEndsMillis();

        // Both bounds are inclusive, and outside them the broadcast is dropped without any
        // notification.
        if (!(dayStartsMillis <= timeOfDayMillis && timeOfDayMillis <= dayEndsMillis)) {
          return;
        }
      }

      // 0 is the default getLongExtra returns for an absent extra, so it stands for "no task".
      final long taskId = intent.getLongExtra("TASK_ID_EXTRA", 0L);

      if (taskId != 0L) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowTaskNotification(this, taskId, context, null));
      }
    }
  }
}
