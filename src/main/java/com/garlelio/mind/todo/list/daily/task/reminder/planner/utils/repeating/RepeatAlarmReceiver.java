package com.garlelio.mind.todo.list.daily.task.reminder.planner.utils.repeating;

import async.AnimationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.AlarmScheduler;
import app.data.TaskRepository;
import app.reminder.notify.ReminderScheduler;

import app.alarm.RescheduleRepeatAlarms;

import scope.ViewBindings;

import factory.LazyFactory;

import intrinsics.KotlinIntrinsics;

import org.koin.core.Koin;

import dispatch.DispatcherProvider;

import kotlin.Lazy;

import listener.ButtonClickListener;

/**
 * Hands the task id from a fired alarm to RescheduleRepeatAlarms. No other extra is read.
 */
public final class RepeatAlarmReceiver extends BroadcastReceiver implements ButtonClickListener {
  public final Lazy<TaskRepository> firstDependency;

  public final Lazy<ReminderScheduler> secondDependency;

  public final Lazy<AlarmScheduler> thirdDependency;

  @Override
  public final Koin getKoin() {
    return ViewBindings.defaultBinding();
  }

  public RepeatAlarmReceiver() {
    this.firstDependency = KotlinIntrinsics.createLazy(new LazyFactory(this, 9));
    this.secondDependency = KotlinIntrinsics.createLazy(new LazyFactory(this, 10));
    this.thirdDependency = KotlinIntrinsics.createLazy(new LazyFactory(this, 11));
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    KotlinIntrinsics.checkParameterNotNull(context, "context");
    KotlinIntrinsics.checkParameterNotNull(intent, "intent");
    // 0 stands for a missing extra, so intents without a task id are ignored.
    final long longExtra = intent.getLongExtra("TASK_ID_EXTRA", 0L);
    if (longExtra != 0L) {
      // The work goes to the IO dispatcher in its own scope, since onReceive runs on the main
      // thread.
      AnimationHelper.launch(ViewBindings.createScope(DispatcherProvider.io), null, new RescheduleRepeatAlarms(this, longExtra, null), 3);
    }
  }
}
