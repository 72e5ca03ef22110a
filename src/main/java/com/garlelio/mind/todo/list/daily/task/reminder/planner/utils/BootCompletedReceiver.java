/*
 * Responds to the device boot broadcast by launching a coroutine on the IO dispatcher. The
 * coroutine is handed this receiver, whose three public service fields it can then read. Those
 * services come from Koin as Lazy values, so none is looked up until the first getValue call.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.utils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.AlarmScheduler;
import app.data.TaskRepository;
import app.reminder.notify.ReminderScheduler;

import app.reminder.TaskReloadContinuation;

import kotlinx.coroutines.CoroutineScopeKt;

import org.koin.java.KoinJavaComponent;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;

import kotlinx.coroutines.Dispatchers;

import kotlin.Lazy;

import org.koin.core.component.KoinComponent;

public final class BootCompletedReceiver extends BroadcastReceiver implements KoinComponent {
  public final Lazy<TaskRepository> taskRepository;

  public final Lazy<ReminderScheduler> reminderScheduler;

  public final Lazy<AlarmScheduler> alarmScheduler;

  @Override
  public final Koin getKoin() {
    // Returns the global Koin container, the same one the inject calls in the constructor resolve
    // against.
    return KoinJavaComponent.getKoin();
  }

  public BootCompletedReceiver() {
    this.taskRepository = KoinJavaComponent.inject(TaskRepository.class);
    this.reminderScheduler = KoinJavaComponent.inject(ReminderScheduler.class);
    this.alarmScheduler = KoinJavaComponent.inject(AlarmScheduler.class);
  }
  @Override
  public final void onReceive(Context context, Intent intent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    // Any other action is ignored, and areEqual lets a null action simply fail the match instead
    // of throwing.
    if (Intrinsics.areEqual(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
      // The coroutine runs in a new scope on an IO thread, so onReceive returns without waiting
      // for the reload to finish.
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskReloadContinuation(this, null));
    }
  }
}
