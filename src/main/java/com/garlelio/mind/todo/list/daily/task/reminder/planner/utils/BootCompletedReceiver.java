package com.garlelio.mind.todo.list.daily.task.reminder.planner.utils;

import async.AnimationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.reminder.TaskReloadContinuation;

import scope.ViewBindings;

import factory.LazyFactory;

import intrinsics.KotlinIntrinsics;

import binding.OptionItemBinding;

import dispatch.DispatcherProvider;

import lazy.LazyValue;

import listener.ButtonClickListener;

/**
 * Acts only on the boot broadcast. The three lazy fields are set up in the constructor but
 * resolved only when first read.
 */
public final class BootCompletedReceiver extends BroadcastReceiver implements ButtonClickListener {
  public final LazyValue firstDependency;

  public final LazyValue secondDependency;

  public final LazyValue thirdDependency;

  @Override
  public final OptionItemBinding getBinding() {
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
