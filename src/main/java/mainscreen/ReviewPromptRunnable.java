package mainscreen;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity;

import app.datastore.flow.DataStoreTask;
import reviewdialog.ReviewDialogFragment;

/**
 * The review prompt that MainActivity posts after a fresh start: shown while the screen is in front, on the
 * sessions that ReminderPreferencesHolder picks.
 */
public final class ReviewPromptRunnable implements Runnable {
    private final MainActivity activity;

    public ReviewPromptRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isStopped || !activity.preferencesHolder.getValue().shouldShowReview()) {
            return;
        }
        ReviewDialogFragment dialog = new ReviewDialogFragment();
        dialog.rateUsCallback = RATE_US_PLACEHOLDER;
        dialog.writeCallback = new DataStoreTask(7, activity);
        dialog.show(activity.getSupportFragmentManager(), "ReviewDialogFragment");
    }
}
