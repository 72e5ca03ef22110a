package app.tasklist;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.j_2;

import com.google.android.gms.internal.measurement.i3_2;

import common.SqlQuery;

import coroutines.DispatcherPool;

import views.ViewBindings;

import runtime.KotlinIntrinsics;

import support.AnimationHelper;

import data.DelayProvider;

import app.reminder.notify.ReminderScheduler;

import app.alarm.AlarmScheduler;

import app.task.parcel.SettingsSnapshot;

import app.task.parcel.TaskDao;

import app.task.parcel.TaskQueryCallable;

/**
 * Holds the list state (search text, favorites flag, sort mode) and the live task query.
 */
public final class TaskListViewModel extends b1_2 {
    public String searchQuery;
    public boolean showOnlyFavorite;
    public int sortMode;
    public final DelayProvider repository;
    public final ReminderScheduler reminderManager;
    public final AlarmScheduler repeatManager;
    public final j_2 tasks;

    public TaskListViewModel(DelayProvider repository, ReminderScheduler reminderScheduler, AlarmScheduler alarmScheduler) {
        KotlinIntrinsics.checkParameterNotNull(repository, "repository");
        KotlinIntrinsics.checkParameterNotNull(reminderScheduler, "reminderManager");
        KotlinIntrinsics.checkParameterNotNull(alarmScheduler, "repeatManager");
        this.reminderManager = reminderScheduler;
        this.repeatManager = alarmScheduler;
        this.repository = repository;
        // Starts blank, so the initial empty-state text is the favorites or all-tasks message, not
        // the search message.
        this.searchQuery = "";
        TaskDao dao = repository.dao;
        dao.getClass();
        // Incomplete tasks come first, newest first within each group. The 0 matches the query
        // having no placeholders.
        SqlQuery query = SqlQuery.acquire("SELECT * FROM task_table ORDER BY isCompleted ASC, creationDate DESC", 0);
        // Observes task_table, so the query runs again when that table changes.
        this.tasks = i3_2.a(KotlinIntrinsics.observeTables(dao.database, new String[]{"task_table"}, new TaskQueryCallable(dao, query, 2)));
    }

    public final void updateTask(SettingsSnapshot settingsSnapshot) {
        DispatcherPool dispatcher = null;
        // Launched on the background dispatcher in this view model's scope. The call returns
        // without waiting.
        AnimationHelper.launch(ViewBindings.viewModelScope(this), DispatcherPool.background, new ToggleTaskCoroutine(this, settingsSnapshot, null), 2);
    }
}
