/*
 * Binds the views of one reminder or repeat option row. inflate builds the layout without a parent
 * and passes it to bind, which looks up the title and subtitle by id and stops at once if either
 * is absent. The result keeps the root and both text views for the dialog code to fill.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

/**
 * One reminder or repeat option of the task dialogs' grids (layout reminder_repeat_option_item): a title and a
 * subtitle on a root that shows the selection.
 */
public final class ReminderRepeatOptionItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView subTitle;
    public final AppCompatTextView title;

    public ReminderRepeatOptionItemBinding(ConstraintLayout rootView, TextView subTitle, AppCompatTextView title) {
        this.rootView = rootView;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReminderRepeatOptionItemBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the row unattached, so the caller must add
        // the root to its grid itself.
        return bind(inflater.inflate(R.layout.reminder_repeat_option_item, null, false));
    }

    public static ReminderRepeatOptionItemBinding bind(View view) {
        TextView subTitle = ViewBindings.findChildViewById(view, R.id.subTitle);
        AppCompatTextView title = ViewBindings.findChildViewById(view, R.id.title);
        // Either missing id throws at bind time with the layout's name, rather than leaving a null
        // field that fails later.
        if (subTitle == null || title == null) {
            throw new NullPointerException("Missing required view in " + view.getResources().getResourceName(R.layout.reminder_repeat_option_item));
        }
        return new ReminderRepeatOptionItemBinding((ConstraintLayout) view, subTitle, title);
    }
}
