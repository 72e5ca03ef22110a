/*
 * Exposes every task as LiveData from a Room query that runs again whenever task_table changes. It
 * launches task updates on the IO dispatcher in the view model scope, which is cancelled when the
 * view model is cleared. The repository and both schedulers are held here and passed to the update
 * coroutine through this view model.
 */
package app.tasklist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.RoomSQLiteQuery;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.data.TaskRepository;

import app.reminder.notify.ReminderScheduler;

import app.alarm.AlarmScheduler;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task;

import app.data.TaskDao;

import app.data.TaskQueryCallable;

import java.util.List;

/**
 * Holds the list state (search text, completed tasks collapsed, their count) and the live task query.
 */
public final class TaskListViewModel extends ViewModel {
    public String searchQuery;
    public boolean dropCompleted;
    public int completedCount;
    public final TaskRepository repository;
    public final ReminderScheduler reminderManager;
    public final AlarmScheduler repeatManager;
    public final LiveData<List<Task>> tasks;

    public TaskListViewModel(TaskRepository repository, ReminderScheduler reminderScheduler, AlarmScheduler alarmScheduler) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(reminderScheduler, "reminderManager");
        Intrinsics.checkNotNullParameter(alarmScheduler, "repeatManager");
        this.reminderManager = reminderScheduler;
        this.repeatManager = alarmScheduler;
        this.repository = repository;
        // Starts empty, so a fresh page counts as having no search and shows the page's own
        // empty-screen message.
        this.searchQuery = "";
        TaskDao dao = repository.taskDao;
        // Orders tasks by isCompleted ascending so that uncompleted tasks come first, and newest
        // created first within each group. The query takes 0 bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task_table ORDER BY isCompleted ASC, creationDate DESC", 0);
        // The LiveData watches only task_table, is not run inside a transaction, and re-runs the
        // callable on each invalidation while it has active observers.
        this.tasks = dao.database.getInvalidationTracker().createLiveData(new String[]{"task_table"}, false, new TaskQueryCallable(dao, query, 2));
    }

    public final void updateTask(Task task) {
        // The update runs off the main thread on the IO dispatcher and starts immediately
        // (CoroutineStart.DEFAULT). Clearing the view model cancels it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ToggleTaskCoroutine(this, task, null));
    }
}
