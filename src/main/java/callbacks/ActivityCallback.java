/*
 * Handles the result of the notification permission prompt: a grant switches notifications on in
 * the activity's reminder preferences, and a denial leaves the stored setting as it was.
 */
package callbacks;

import androidx.activity.result.ActivityResultCallback;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity;

/**
 * The answer to MainActivity's notification permission request: granted turns the app's notifications on.
 */
public final class ActivityCallback implements ActivityResultCallback<Boolean> {
    private final MainActivity activity;

    public ActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (granted) {
            activity.reminderPrefs.getValue().setNotificationEnabled(true);
        }
    }
}
