/*
 * Implements many two-argument functions in one Function2 class, with behavior chosen by an
 * integer kind fixed at construction and one shared instance per kind. Kinds 1–12 are
 * dependency-injection factories. Each takes a Koin scope and a parameter holder, resolves its
 * dependencies from the scope by type, and builds a view model, DAO, repository, scheduler or
 * preference object. Kind 0 fails the acknowledgement of an update message that was never
 * delivered. Kinds 13–20 are fold steps over coroutine context elements: each takes an accumulator
 * and an element and returns the next accumulator, for joining element names, merging contexts,
 * counting or passing values through.
 */
package app.datastore.flow;

import android.content.Context;

import androidx.room.Room;

import app.alarm.AlarmScheduler;
import app.data.DatabaseLock;
import app.data.TaskRepository;
import app.newtask.NewTaskViewModel;
import app.reminder.NotificationPermissionProvider;
import app.reminder.ReminderPreferences;
import app.reminder.ReminderPreferencesHolder;
import app.reminder.notify.ReminderScheduler;
import app.sampler.TaskViewModel;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task;
import app.data.TaskDao;
import app.tasklist.TaskListViewModel;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.parameter.ParametersHolder;
import koin.KoinScope;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.ext.KClassExtKt;
import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import settings.SettingsViewModel;
import swipe.SwipeStateHelper;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.AppDatabase;

import java.util.concurrent.CancellationException;

public final class KoinDefinitions extends Lambda implements Function2 {

    /**
     * Behavior follows only the number passed, not the constant's name, so names and invoke
     * branches must be kept in step when kinds are added or renumbered.
     */
    public static final KoinDefinitions UNDELIVERED_UPDATE_HANDLER = new KoinDefinitions(0);
    public static final KoinDefinitions NEW_TASK_VIEW_MODEL = new KoinDefinitions(1);
    public static final KoinDefinitions EDIT_TASK_VIEW_MODEL = new KoinDefinitions(2);
    public static final KoinDefinitions SETTINGS_VIEW_MODEL = new KoinDefinitions(3);
    public static final KoinDefinitions TASK_DAO = new KoinDefinitions(4);
    public static final KoinDefinitions TASK_REPOSITORY = new KoinDefinitions(5);
    public static final KoinDefinitions SWIPE_STATE_HELPER = new KoinDefinitions(6);
    public static final KoinDefinitions REMINDER_PREFERENCES = new KoinDefinitions(7);
    public static final KoinDefinitions REMINDER_SCHEDULER = new KoinDefinitions(8);
    public static final KoinDefinitions ALARM_SCHEDULER = new KoinDefinitions(9);
    public static final KoinDefinitions NOTIFICATION_PERMISSION_PROVIDER = new KoinDefinitions(10);
    public static final KoinDefinitions REMINDER_PREFERENCES_HOLDER = new KoinDefinitions(11);
    public static final KoinDefinitions TASK_LIST_VIEW_MODEL = new KoinDefinitions(12);
    public static final KoinDefinitions JOIN_ELEMENTS = new KoinDefinitions(13);
    public static final KoinDefinitions CONTEXT_FOLD = new KoinDefinitions(14);
    public static final KoinDefinitions CONTEXT_ACCUMULATE = new KoinDefinitions(15);
    public static final KoinDefinitions BOOLEAN_IDENTITY = new KoinDefinitions(16);
    /**
     * Counts elements when folded from a start of 0.
     */
    public static final KoinDefinitions COUNTER = new KoinDefinitions(17);
    public static final KoinDefinitions IDENTITY = new KoinDefinitions(18);
    public static final KoinDefinitions NULL_SINK = new KoinDefinitions(19);
    public static final KoinDefinitions PASS_THROUGH = new KoinDefinitions(20);
    /**
     * Read by invoke and by combineContexts. Kinds above 19, and negative kinds, all take the
     * pass-through default of invoke.
     */
    public final int kind;

    public KoinDefinitions(int kind) {
        // Arity 2 tells the Kotlin Lambda base class that this function takes two arguments.
        super(2);
        this.kind = kind;
    }

    // Adds an element to an accumulated context; kind 14 keeps the continuation interceptor at the end.
    public final CoroutineContext combineContexts(CoroutineContext.Element element, CoroutineContext accumulator) {
        // Starts as the element itself, so if removing the element's key leaves the accumulator
        // empty, the element alone is returned.
        CoroutineContext result = element;
        switch (this.kind) {
            case 14: {
                Intrinsics.checkNotNullParameter(accumulator, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // Removing the element's key first makes a new element replace an old one with the
                // same key rather than sit beside it.
                CoroutineContext removed = accumulator.minusKey(element.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                if (removed != empty) {
                    CoroutineContext.Key interceptorKey = ContinuationInterceptor.Key;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) removed.get(interceptorKey);
                    if (interceptor == null) {
                        // This path is also taken when the element is itself the interceptor,
                        // because its key was removed above, so the new interceptor ends up last.
                        result = removed.plus(element);
                    } else {
                        // Example: accumulator Job + Dispatcher, element Name. Nothing shares
                        // Name's key, the interceptor is Dispatcher, left is Job, and the result
                        // is Job + Name + Dispatcher.
                        CoroutineContext left = removed.minusKey(interceptorKey);
                        // left is empty when the accumulator held only the interceptor. Example:
                        // accumulator Dispatcher, element Name gives Name + Dispatcher.
                        result = left == empty
                                ? element.plus(interceptor)
                                : left.plus(element).plus(interceptor);
                    }
                }
                return result;
            }
            default:
                // Kind 15, and any kind other than 14, uses the library's own plus, without the
                // null checks that kind 14 makes.
                return accumulator.plus(element);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Only UpdateEvent messages carry an ack to complete. Any other message is dropped
            // without effect.
            case 0: {
                Message msg = (Message) obj;
                Throwable ex = (Throwable) obj2;
                Intrinsics.checkNotNullParameter(msg, "msg");
                if (msg instanceof UpdateEvent) {
                    UpdateEvent request = (UpdateEvent) msg;
                    // A null throwable still fails the ack, with a CancellationException, so a
                    // caller waiting on an undelivered update is never left suspended.
                    Throwable failure = ex == null
                            ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                            : ex;
                    // The ack is completed with the failure, so whoever awaits it receives the
                    // exception instead of a value.
                    request.ack.completeExceptionally(failure);
                }
                // Returns Unit whether or not the message was an update.
                return Unit.INSTANCE;
            }
            case 1: {
                KoinScope $this$viewModel = (KoinScope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
                // The parameter holder is null-checked but not read, because this view model needs
                // no caller-supplied values.
                Intrinsics.checkNotNullParameter(params, "it");
                // Each dependency is resolved from the scope by class, with no qualifier and no
                // parameters. A type the scope cannot supply fails at this call, while the view
                // model is being built.
                TaskRepository taskRepository = (TaskRepository) $this$viewModel.get(null, Reflection.getOrCreateKotlinClass(TaskRepository.class), null);
                ReminderScheduler reminderScheduler = (ReminderScheduler) $this$viewModel.get(null, Reflection.getOrCreateKotlinClass(ReminderScheduler.class), null);
                AlarmScheduler alarmScheduler = (AlarmScheduler) $this$viewModel.get(null, Reflection.getOrCreateKotlinClass(AlarmScheduler.class), null);
                return new NewTaskViewModel(taskRepository, reminderScheduler, alarmScheduler);
            }
            case 2: {
                KoinScope $this$viewModel = (KoinScope) obj;
                ParametersHolder editTask = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
                Intrinsics.checkNotNullParameter(editTask, "editTask");
                TaskRepository taskRepository = (TaskRepository) $this$viewModel.get(null, Reflection.getOrCreateKotlinClass(TaskRepository.class), null);
                ReminderScheduler reminderScheduler = (ReminderScheduler) $this$viewModel.get(null, Reflection.getOrCreateKotlinClass(ReminderScheduler.class), null);
                AlarmScheduler alarmScheduler = (AlarmScheduler) $this$viewModel.get(null, Reflection.getOrCreateKotlinClass(AlarmScheduler.class), null);
                // The Task is looked up by its type among the caller's parameters rather than by
                // position in the holder.
                Object value = editTask.getOrNull(Reflection.getOrCreateKotlinClass(Task.class));
                // A missing Task fails here with an IllegalStateException naming the type, so
                // TaskViewModel never receives null.
                if (value == null) {
                    String message = "No value found for type '" + KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(Task.class)) + "'";
                    throw new IllegalStateException(message);
                }
                Task task = (Task) value;
                return new TaskViewModel(taskRepository, reminderScheduler, alarmScheduler, task);
            }
            case 3: {
                KoinScope $this$viewModel = (KoinScope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
                Intrinsics.checkNotNullParameter(params, "it");
                // Takes no dependencies, so the scope and parameters are only null-checked.
                return new SettingsViewModel();
            }
            case 4: {
                KoinScope $this$single = (KoinScope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(params, "it");
                // The lock and the instance are statics on the database class, so one database is
                // shared across the whole process.
                DatabaseLock lock = AppDatabase.LOCK;
                Context context = ModuleExtKt.androidContext($this$single.scope);
                Intrinsics.checkNotNullParameter(context, "context");
                // Unlocked first read: once the database exists, later calls skip the lock
                // entirely.
                AppDatabase database = AppDatabase.instance;
                if (database == null) {
                    synchronized (lock) {
                        // Read again under the lock, so a database another thread built meanwhile is used.
                        database = AppDatabase.instance;
                        if (database == null) {
                            // Built on the application context, so the database held in a static
                            // keeps only the application-wide context.
                            Context applicationContext = context.getApplicationContext();
                            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                            // Adds the migration held in MIGRATION_1_2 and uses a fixed file name,
                            // so every call that builds the database targets the same file.
                            database = Room.databaseBuilder(applicationContext, AppDatabase.class, "task_database").addMigrations(AppDatabase.MIGRATION_1_2).build();
                            // Set only after build returns, so a build that throws leaves instance
                            // null and the next call tries again.
                            AppDatabase.instance = database;
                        }
                    }
                }
                // Only the DAO leaves this branch. The database itself stays reachable through its
                // static.
                return database.taskDao();
            }
            case 5: {
                KoinScope $this$single = (KoinScope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(params, "it");
                // TaskDao is resolved by type, which ties the repository to whatever definition
                // the scope holds for it.
                TaskDao taskDao = (TaskDao) $this$single.get(null, Reflection.getOrCreateKotlinClass(TaskDao.class), null);
                return new TaskRepository(taskDao);
            }
            case 6: {
                KoinScope $this$single = (KoinScope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(params, "it");
                return new SwipeStateHelper();
            }
            case 7: {
                KoinScope $this$single = (KoinScope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(params, "it");
                // Context is resolved by type from the scope, whereas kind 4 asks for the Android
                // context directly.
                Context context = (Context) $this$single.get(null, Reflection.getOrCreateKotlinClass(Context.class), null);
                return new ReminderPreferences(context);
            }
            case 8: {
                KoinScope $this$single = (KoinScope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(params, "it");
                Context context = (Context) $this$single.get(null, Reflection.getOrCreateKotlinClass(Context.class), null);
                // Gets its context the same way as kinds 7, 9 and 10, by type from the scope.
                return new ReminderScheduler(context);
            }
            case 9: {
                KoinScope $this$single = (KoinScope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(params, "it");
                Context context = (Context) $this$single.get(null, Reflection.getOrCreateKotlinClass(Context.class), null);
                return new AlarmScheduler(context);
            }
            case 10: {
                KoinScope $this$single = (KoinScope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(params, "it");
                Context context = (Context) $this$single.get(null, Reflection.getOrCreateKotlinClass(Context.class), null);
                return new NotificationPermissionProvider(context);
            }
            case 11: {
                KoinScope $this$single = (KoinScope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$single, "$this$single");
                Intrinsics.checkNotNullParameter(params, "it");
                // Wraps the ReminderPreferences resolved from the scope. Kind 7 builds that type
                // from a context.
                ReminderPreferences reminderPreferences = (ReminderPreferences) $this$single.get(null, Reflection.getOrCreateKotlinClass(ReminderPreferences.class), null);
                return new ReminderPreferencesHolder(reminderPreferences);
            }
            case 12: {
                KoinScope $this$viewModel = (KoinScope) obj;
                ParametersHolder params = (ParametersHolder) obj2;
                Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
                Intrinsics.checkNotNullParameter(params, "it");
                TaskRepository taskRepository = (TaskRepository) $this$viewModel.get(null, Reflection.getOrCreateKotlinClass(TaskRepository.class), null);
                ReminderScheduler reminderScheduler = (ReminderScheduler) $this$viewModel.get(null, Reflection.getOrCreateKotlinClass(ReminderScheduler.class), null);
                AlarmScheduler alarmScheduler = (AlarmScheduler) $this$viewModel.get(null, Reflection.getOrCreateKotlinClass(AlarmScheduler.class), null);
                // Resolves the same three dependencies as kind 1, in the same order. Only the
                // constructed view model differs.
                return new TaskListViewModel(taskRepository, reminderScheduler, alarmScheduler);
            }
            case 13: {
                String accumulator = (String) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                Intrinsics.checkNotNullParameter(accumulator, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // An empty accumulator takes the element's text alone, and later ones add a comma.
                // Example: "" with A gives "A", then "A" with B gives "A, B".
                return accumulator.length() == 0 ? element.toString() : accumulator + ", " + element;
            }
            case 14: {
                CoroutineContext accumulator = (CoroutineContext) obj;
                return combineContexts((CoroutineContext.Element) obj2, accumulator);
            }
            case 15: {
                CoroutineContext accumulator = (CoroutineContext) obj;
                return combineContexts((CoroutineContext.Element) obj2, accumulator);
            }
            case 16: {
                // Unboxing a null accumulator throws NullPointerException. The element is cast but
                // ignored, so the fold returns its start value unchanged.
                boolean value = (Boolean) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                return value;
            }
            case 17: {
                int count = ((Number) obj).intValue();
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // Example: folding three elements from 0 steps 0 to 1 to 2 to 3.
                return count + 1;
            }
            case 18: {
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // Returns the accumulator unchanged, the same result as kind 20 and any higher
                // kind.
                return obj;
            }
            case 19: {
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // Yields null whatever the accumulator. The cast still rejects a second argument
                // that is not a context element.
                return null;
            }
            default: {
                Object state = obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                // Pass-through for kind 20 and for every kind no case names. The second argument
                // must still be a context element.
                return state;
            }
        }
    }
}
