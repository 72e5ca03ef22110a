/*
 * Binds every view of a task row in one pass. bind casts the given root to the swipe layout,
 * resolves the child views through find and passes them all to the private constructor, so bind is
 * the only way to get an instance. find throws a NullPointerException naming the missing id, so a
 * layout that lacks any of these ids fails on the first bind rather than on first use. The fields
 * are final, so a binding always points at the views it was built with, and getRoot returns the
 * swipe layout that holds the row.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

/**
 * The views of a task row (layout task_item).
 */
public final class TaskItemBinding {
    /**
     * Private and typed as the swipe layout, so callers reach the swipeable root only through
     * getRoot.
     */
    private final SwipeRevealLayout rootView;
    public final ImageView dateTimeImageView;
    public final TextView dateTextView;
    public final FrameLayout isCompletedButtonFrame;
    public final CheckBox isCompletedTaskCheckBox;
    public final FrameLayout isFavoriteButtonFrame;
    public final ImageView isFavoritesTaskImageView;
    public final ConstraintLayout itemTask;
    public final ImageView reminderImageView;
    public final TextView removeMenu;
    public final ImageView repeatImageView;
    public final LinearLayout taskDateTimeInfoLinearLayout;
    public final TextView taskDescriptionTextView;
    public final TextView taskTitleTextView;
    public final TextView timeTextView;

    private TaskItemBinding(SwipeRevealLayout rootView, ImageView dateTimeImageView, TextView dateTextView,
            FrameLayout isCompletedButtonFrame, CheckBox isCompletedTaskCheckBox, FrameLayout isFavoriteButtonFrame,
            ImageView isFavoritesTaskImageView, ConstraintLayout itemTask, ImageView reminderImageView,
            TextView removeMenu, ImageView repeatImageView, LinearLayout taskDateTimeInfoLinearLayout,
            TextView taskDescriptionTextView, TextView taskTitleTextView, TextView timeTextView) {
        this.rootView = rootView;
        this.dateTimeImageView = dateTimeImageView;
        this.dateTextView = dateTextView;
        this.isCompletedButtonFrame = isCompletedButtonFrame;
        this.isCompletedTaskCheckBox = isCompletedTaskCheckBox;
        this.isFavoriteButtonFrame = isFavoriteButtonFrame;
        this.isFavoritesTaskImageView = isFavoritesTaskImageView;
        this.itemTask = itemTask;
        this.reminderImageView = reminderImageView;
        this.removeMenu = removeMenu;
        this.repeatImageView = repeatImageView;
        this.taskDateTimeInfoLinearLayout = taskDateTimeInfoLinearLayout;
        this.taskDescriptionTextView = taskDescriptionTextView;
        this.taskTitleTextView = taskTitleTextView;
        this.timeTextView = timeTextView;
    }

    public SwipeRevealLayout getRoot() {
        return rootView;
    }

    public static TaskItemBinding bind(View rootView) {
        // The cast throws ClassCastException if the row's root is not a SwipeRevealLayout. Java
        // evaluates the arguments left to right, so the first missing id in this order is the one
        // the exception reports.
        return new TaskItemBinding((SwipeRevealLayout) rootView, find(rootView, R.id.dateTimeImageView),
                find(rootView, R.id.dateTextView), find(rootView, R.id.isCompletedButtonFrame),
                find(rootView, R.id.isCompletedTaskCheckBox), find(rootView, R.id.isFavoriteButtonFrame),
                find(rootView, R.id.isFavoritesTaskImageView), find(rootView, R.id.itemTask),
                find(rootView, R.id.reminderImageView), find(rootView, R.id.removeMenu),
                find(rootView, R.id.repeatImageView), find(rootView, R.id.taskDateTimeInfoLinearLayout),
                find(rootView, R.id.taskDescriptionTextView), find(rootView, R.id.taskTitleTextView),
                find(rootView, R.id.timeTextView));
    }

    /**
     * T is inferred from the call site, so each argument takes the view type of its constructor
     * parameter. The checked cast happens where the result is used, not inside this method, so a
     * view of another class surfaces as ClassCastException in bind.
     */
    static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
