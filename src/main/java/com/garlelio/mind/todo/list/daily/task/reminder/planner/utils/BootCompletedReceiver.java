package com.garlelio.mind.todo.list.daily.task.reminder.planner.utils;

import async.AnimationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.AlarmScheduler;
import app.data.TaskRepository;
import app.reminder.notify.ReminderScheduler;

import app.reminder.TaskReloadContinuation;

import scope.ViewBindings;

import factory.LazyFactory;

import intrinsics.KotlinIntrinsics;

import org.koin.core.Koin;

import dispatch.DispatcherProvider;

import kotlin.Lazy;

import listener.ButtonClickListener;

/**
 * Acts only on the boot broadcast. The three lazy fields are set up in the constructor but
 * resolved only when first read.
 */
public final class BootCompletedReceiver extends BroadcastReceiver implements ButtonClickListener {
  public final Lazy<TaskRepository> firstDependency;

  public final Lazy<ReminderScheduler> secondDependency;

  public final Lazy<AlarmScheduler> thirdDependency;

  @Override
  public final Koin getKoin() {
    return ViewBindings.defaultBinding();
  }

  public BootCompletedReceiver() {
    this.firstDependency = KotlinIntrinsics.createLazy(new LazyFactory(this, 2));
    this.secondDependency = KotlinIntrinsics.createLazy(new LazyFactory(this, 3));
    this.thirdDependency = KotlinIntrinsics.createLazy(new LazyFactory(this, 4));
  }
  @Override
  public final void onReceive(Context context, Intent intent) {
    KotlinIntrinsics.checkParameterNotNull(context, "context");
    KotlinIntrinsics.checkParameterNotNull(intent, "intent");
    // Any other action is ignored, so this receiver does nothing for other broadcasts.
    if (KotlinIntrinsics.areEqual(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
      // onReceive runs on the main thread, so the reload is launched in a new scope on the IO
      // dispatcher.
      AnimationHelper.launch(ViewBindings.createScope(DispatcherProvider.io), null, new TaskReloadContinuation(this, null), 3);
    }
  }
}
