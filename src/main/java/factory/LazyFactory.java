package factory;

import app.alarm.AlarmScheduler;
import app.data.TaskRepository;
import app.reminder.ReminderPreferences;
import app.reminder.notify.ReminderScheduler;
import swipe.SwipeStateHelper;

/**
 * Which Koin definition a receiver's lazy dependency is, by the index its constructor passes: 2, 5 and 9 the
 * task repository, 3 and 10 the reminder scheduler, 4 and 11 the alarm scheduler, 6 the app's kind-6 singleton,
 * 7 the reminder preferences. KotlinIntrinsics.createLazy resolves it with Koin's inject.
 */
public final class LazyFactory {
    public final Class<?> type;

    public LazyFactory(Object owner, int index) {
        switch (index) {
            case 2:
            case 5:
            case 9:
                type = TaskRepository.class;
                break;
            case 3:
            case 10:
                type = ReminderScheduler.class;
                break;
            case 4:
            case 11:
                type = AlarmScheduler.class;
                break;
            case 6:
                type = SwipeStateHelper.class;
                break;
            case 7:
                type = ReminderPreferences.class;
                break;
            default:
                throw new IllegalArgumentException("No dependency " + index + " for " + owner);
        }
    }
}
