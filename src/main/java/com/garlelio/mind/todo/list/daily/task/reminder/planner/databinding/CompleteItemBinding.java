/*
 * Binds the completed-tasks header row by looking up its counter text and expand icon under the
 * given root; the private constructor leaves bind as the only way to make one.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

/**
 * The views of the completed-tasks header (layout complete_item).
 */
public final class CompleteItemBinding {
    private final LinearLayout rootView;
    public final TextView counterTextView;
    public final ImageView dropCompletedImageView;

    private CompleteItemBinding(LinearLayout rootView, TextView counterTextView, ImageView dropCompletedImageView) {
        this.rootView = rootView;
        this.counterTextView = counterTextView;
        this.dropCompletedImageView = dropCompletedImageView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the LinearLayout at the top of complete_item, or the cast throws; both
     * child lookups go through TaskItemBinding.find.
     */
    public static CompleteItemBinding bind(View rootView) {
        return new CompleteItemBinding((LinearLayout) rootView, TaskItemBinding.find(rootView, R.id.counterTextView),
                TaskItemBinding.find(rootView, R.id.dropCompletedImageView));
    }
}
