/*
 * Handles a repeating-task alarm by reading the task id from the intent. When the id is non-zero,
 * it launches a coroutine on the IO dispatcher that receives this receiver and that id. Unlike the
 * reminder receiver, no preference is checked first. The repository and both schedulers are
 * injected lazily through Koin as public fields, which the coroutine body can read through the
 * receiver it is given.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.utils.repeating;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.AlarmScheduler;
import app.data.TaskRepository;
import app.reminder.notify.ReminderScheduler;

import app.alarm.RescheduleRepeatAlarms;

import kotlinx.coroutines.CoroutineScopeKt;

import org.koin.java.KoinJavaComponent;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;

import kotlinx.coroutines.Dispatchers;

import kotlin.Lazy;

import org.koin.core.component.KoinComponent;

public final class RepeatAlarmReceiver extends BroadcastReceiver implements KoinComponent {
  public final Lazy<TaskRepository> taskRepository;

  public final Lazy<ReminderScheduler> reminderScheduler;

  public final Lazy<AlarmScheduler> alarmScheduler;

  @Override
  public final Koin getKoin() {
    return KoinJavaComponent.getKoin();
  }

  /**
   * Each inject returns a Lazy, and Koin resolves the service only when getValue is first called.
   */
  public RepeatAlarmReceiver() {
    this.taskRepository = KoinJavaComponent.inject(TaskRepository.class);
    this.reminderScheduler = KoinJavaComponent.inject(ReminderScheduler.class);
    this.alarmScheduler = KoinJavaComponent.inject(AlarmScheduler.class);
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    // 0 is what getLongExtra returns when the extra is absent, so it doubles as the no-task value.
    final long taskId = intent.getLongExtra("TASK_ID_EXTRA", 0L);
    if (taskId != 0L) {
      // onReceive returns as soon as the coroutine is launched, and the rescheduling itself runs
      // afterwards on an IO thread.
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RescheduleRepeatAlarms(this, taskId, null));
    }
  }
}
