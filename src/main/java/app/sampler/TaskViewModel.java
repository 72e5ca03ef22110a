package app.sampler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.RoomSQLiteQuery;

import kotlin.jvm.internal.Intrinsics;
import app.data.TaskRepository;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.alarm.AlarmScheduler;
import app.reminder.notify.ReminderScheduler;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task;
import app.data.TaskDao;
import app.data.TaskQueryCallable;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;

public final class TaskViewModel extends ViewModel {
    public int hour;
    public int minute;
    public final TaskRepository repository;
    public final AlarmScheduler repeatManager;
    public final ReminderScheduler reminderManager;
    public final LiveData<Task> taskLiveData;
    public final Task task;

    public TaskViewModel(TaskRepository repository, ReminderScheduler reminderManager, AlarmScheduler alarmScheduler, Task task) {
        // Each getClass() call throws NullPointerException on a null argument before any field is
        // assigned.
        repository.getClass();
        reminderManager.getClass();
        alarmScheduler.getClass();
        this.repository = repository;
        this.reminderManager = reminderManager;
        this.repeatManager = alarmScheduler;
        this.task = task;
        long j = task.id;
        TaskDao taskDao = repository.taskDao;
        taskDao.getClass();
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM task_table WHERE id = ?", 1);
        // Index 1 binds the single placeholder, so the watched row is fixed to task.id for the
        // lifetime of this view model.
        acquire.bindLong(1, j);
        this.taskLiveData = taskDao.database.getInvalidationTracker().createLiveData(new String[]{"task_table"}, false, new TaskQueryCallable(taskDao, acquire, 0));
    }

    // A set bit in defaults leaves the matching argument at its default value.
    public static void updateTask(TaskViewModel taskViewModel, String title, String description, Boolean isCompleted, Boolean isFavorite, Long date, Long time, Integer repeat, ArrayList reminders, int defaults) {
        // Example: defaults = 1021 sets every bit except 2, so only title is taken. The id comes from task,
        // and date, time and timestamp are copied from taskLiveData.getValue(), which must then be
        // non-null. If bit 1 is clear, id 0 is sent.
        long j = (defaults & 1) != 0 ? taskViewModel.task.id : 0L;
        String str3 = (defaults & 2) != 0 ? null : title;
        String str4 = (defaults & 4) != 0 ? null : description;
        Boolean bool3 = (defaults & 8) != 0 ? null : isCompleted;
        Boolean bool4 = (defaults & 16) != 0 ? null : isFavorite;
        Long l3;
        if ((defaults & 32) != 0) {
            Object value = taskViewModel.taskLiveData.getValue();
            Intrinsics.checkNotNull(value);
            l3 = ((Task) value).date;
        } else {
            l3 = date;
        }
        Long l4;
        if ((defaults & 64) != 0) {
            Object value2 = taskViewModel.taskLiveData.getValue();
            Intrinsics.checkNotNull(value2);
            l4 = ((Task) value2).time;
        } else {
            l4 = time;
        }
        Integer num2 = (defaults & 128) != 0 ? null : repeat;
        Long l5;
        // Timestamp has no argument: a set bit 256 copies the stored timestamp, and a clear bit
        // sends null.
        if ((defaults & 256) != 0) {
            Object value3 = taskViewModel.taskLiveData.getValue();
            Intrinsics.checkNotNull(value3);
            l5 = ((Task) value3).creationDate;
        } else {
            l5 = null;
        }
        ArrayList arrayList2 = (defaults & 512) != 0 ? null : reminders;
        // isFavorite goes ahead of isCompleted, in the order of UpdateTaskCoroutine's parameters.
        BuildersKt.launch(ViewModelKt.getViewModelScope(taskViewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, new UpdateTaskCoroutine(taskViewModel, str3, str4, bool4, bool3, num2, arrayList2, j, l3, l4, l5, null));
    }
}
