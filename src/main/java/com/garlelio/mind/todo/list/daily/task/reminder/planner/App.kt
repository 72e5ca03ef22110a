/*
 * Starts dependency injection when the process starts, then applies the saved theme. Every entry
 * in appModule goes through define, which wraps the Koin scope in KoinScope and passes it, with
 * the call's parameters, to one KoinDefinitions kind. The result is cast unchecked, so a kind that
 * returns the wrong type fails only when that object is first requested.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.alarm.AlarmScheduler
import app.data.TaskRepository
import app.datastore.flow.KoinDefinitions
import app.newtask.NewTaskViewModel
import app.reminder.NotificationPermissionProvider
import app.reminder.ReminderPreferences
import app.reminder.ReminderPreferencesHolder
import app.reminder.notify.ReminderScheduler
import app.sampler.TaskViewModel
import app.data.TaskDao
import app.tasklist.TaskListViewModel
import koin.KoinScope
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import settings.SettingsViewModel
import swipe.SwipeStateHelper

/**
 * The application: starts Koin with the Android context and the app's definitions.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Koin has to be running before the theme is read below, because get resolves
        // ReminderPreferences from it; reversing the two steps would throw.
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
        // The stored theme, before the first activity draws, as the settings page sets it
        AppCompatDelegate.setDefaultNightMode(
            if (get<ReminderPreferences>().getPrefs().getBoolean("PREF_IS_DARK_MODE", false)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }
}

/**
 * The four view models and eight singletons of the app, each made by its KoinDefinitions kind.
 */
val appModule = module {
    // viewModel entries give each ViewModelStore owner its own instance, which survives
    // configuration changes; parameters given where the model is requested reach the kind as it.
    viewModel<NewTaskViewModel> { define(KoinDefinitions.NEW_TASK_VIEW_MODEL, it) }
    viewModel<TaskViewModel> { define(KoinDefinitions.EDIT_TASK_VIEW_MODEL, it) }
    viewModel<SettingsViewModel> { define(KoinDefinitions.SETTINGS_VIEW_MODEL, it) }
    viewModel<TaskListViewModel> { define(KoinDefinitions.TASK_LIST_VIEW_MODEL, it) }
    // single entries are built on first request and then shared app-wide, so the DAO, the
    // repository, the preferences and the schedulers each exist once.
    single<TaskDao> { define(KoinDefinitions.TASK_DAO, it) }
    single<TaskRepository> { define(KoinDefinitions.TASK_REPOSITORY, it) }
    single<SwipeStateHelper> { define(KoinDefinitions.SWIPE_STATE_HELPER, it) }
    single<ReminderPreferences> { define(KoinDefinitions.REMINDER_PREFERENCES, it) }
    single<ReminderScheduler> { define(KoinDefinitions.REMINDER_SCHEDULER, it) }
    single<AlarmScheduler> { define(KoinDefinitions.ALARM_SCHEDULER, it) }
    single<NotificationPermissionProvider> { define(KoinDefinitions.NOTIFICATION_PERMISSION_PROVIDER, it) }
    single<ReminderPreferencesHolder> { define(KoinDefinitions.REMINDER_PREFERENCES_HOLDER, it) }
}

/** Runs a definition kind on this scope and these parameters, in the types that KoinDefinitions reads. */
@Suppress("UNCHECKED_CAST")
private fun <T> Scope.define(definition: KoinDefinitions, parameters: ParametersHolder): T =
    definition.invoke(KoinScope(this), parameters) as T
