/*
 * Checks both conditions when it runs rather than when it is posted, so a screen that has stopped
 * in the meantime shows nothing. The dialog is added under the tag ReviewDialogFragment.
 */
package mainscreen;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity;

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
        // isStopped is tested first, so shouldShowReview is not consulted while the screen is
        // stopped.
        if (activity.isStopped || !activity.preferencesHolder.getValue().shouldShowReview()) {
            return;
        }
        // The dialog's own rate and write actions (the store page, a mail to the makers) serve as they are.
        new ReviewDialogFragment().show(activity.getSupportFragmentManager(), "ReviewDialogFragment");
    }
}
