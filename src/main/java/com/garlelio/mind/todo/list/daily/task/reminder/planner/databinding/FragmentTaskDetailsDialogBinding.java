/*
 * Holds the task-details dialog's views and builds itself from an inflated root through bind. bind
 * looks up each of the twenty-seven child views by id with find and hands them to the constructor
 * in field order. find fails fast with the missing id's resource name, so a layout that drops or
 * renames a view breaks at bind time rather than at first use; getRoot returns the ScrollView.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding;

import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of fragment_task_details_dialog that the task details dialog and its listeners use.
 */
public final class FragmentTaskDetailsDialogBinding implements ViewBinding {
    public final ScrollView rootView;
    /**
     * backButton, completeButton and deleteButton are typed as plain View, so any view kind in the
     * layout fits them, and callers get only View methods.
     */
    public final View backButton;
    public final FrameLayout btFavoritesFrameLayout;
    public final ImageView btFavoritesImageView;
    public final FrameLayout cancelDateFrameLayout;
    public final FrameLayout cancelReminderFrameLayout;
    public final FrameLayout cancelRepeatFrameLayout;
    public final FrameLayout cancelTimeFrameLayout;
    public final View completeButton;
    public final LinearLayout dateLinearLayout;
    public final MaterialCardView dateMaterialCardView;
    /**
     * CalendarView reports months from 0, the form toDateMillis takes.
     */
    public final CalendarView datePickerCalendarView;
    public final TextView dateTextView;
    public final ImageView dateTriangleImageView;
    public final View deleteButton;
    public final MaterialCardView reminderCardView;
    /**
     * Reminder and repeat choices are grid children with no field of their own, so they are
     * reached by index or id.
     */
    public final GridLayout reminderTabGridLayout;
    public final ImageView reminderTriangleImageView;
    public final LinearLayout repeatLinearLayout;
    public final GridLayout repeatTabGridLayout;
    public final ImageView repeatTriangleImageView;
    public final EditText taskDescriptionEditText;
    public final EditText taskTitleEditText;
    public final MaterialCardView timeCardView;
    public final FrameLayout timeFrameLayout;
    public final TextView timeTextView;
    /**
     * A value built from this picker's hour and minute round-trips through formatTime only if it
     * is stored as the day's milliseconds minus the raw zone offset.
     */
    public final TimePicker timeTimePicker;
    public final ImageView timeTriangleImageView;

    /**
     * Parameter order matches both the field order and the argument order in bind. Changing one
     * without the others still compiles where the types coincide, but wires the wrong view.
     */
    public FragmentTaskDetailsDialogBinding(ScrollView rootView, View backButton, FrameLayout btFavoritesFrameLayout,
            ImageView btFavoritesImageView, FrameLayout cancelDateFrameLayout, FrameLayout cancelReminderFrameLayout,
            FrameLayout cancelRepeatFrameLayout, FrameLayout cancelTimeFrameLayout, View completeButton,
            LinearLayout dateLinearLayout, MaterialCardView dateMaterialCardView, CalendarView datePickerCalendarView,
            TextView dateTextView, ImageView dateTriangleImageView, View deleteButton, MaterialCardView reminderCardView,
            GridLayout reminderTabGridLayout, ImageView reminderTriangleImageView, LinearLayout repeatLinearLayout,
            GridLayout repeatTabGridLayout, ImageView repeatTriangleImageView, EditText taskDescriptionEditText,
            EditText taskTitleEditText, MaterialCardView timeCardView, FrameLayout timeFrameLayout,
            TextView timeTextView, TimePicker timeTimePicker, ImageView timeTriangleImageView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btFavoritesFrameLayout = btFavoritesFrameLayout;
        this.btFavoritesImageView = btFavoritesImageView;
        this.cancelDateFrameLayout = cancelDateFrameLayout;
        this.cancelReminderFrameLayout = cancelReminderFrameLayout;
        this.cancelRepeatFrameLayout = cancelRepeatFrameLayout;
        this.cancelTimeFrameLayout = cancelTimeFrameLayout;
        this.completeButton = completeButton;
        this.dateLinearLayout = dateLinearLayout;
        this.dateMaterialCardView = dateMaterialCardView;
        this.datePickerCalendarView = datePickerCalendarView;
        this.dateTextView = dateTextView;
        this.dateTriangleImageView = dateTriangleImageView;
        this.deleteButton = deleteButton;
        this.reminderCardView = reminderCardView;
        this.reminderTabGridLayout = reminderTabGridLayout;
        this.reminderTriangleImageView = reminderTriangleImageView;
        this.repeatLinearLayout = repeatLinearLayout;
        this.repeatTabGridLayout = repeatTabGridLayout;
        this.repeatTriangleImageView = repeatTriangleImageView;
        this.taskDescriptionEditText = taskDescriptionEditText;
        this.taskTitleEditText = taskTitleEditText;
        this.timeCardView = timeCardView;
        this.timeFrameLayout = timeFrameLayout;
        this.timeTextView = timeTextView;
        this.timeTimePicker = timeTimePicker;
        this.timeTriangleImageView = timeTriangleImageView;
    }

    /**
     * Returns the ScrollView type itself, so callers need no cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * rootView must be the ScrollView at the top of the layout, or the cast throws. Each find
     * result is cast to the parameter type it fills, so a view whose id matches but whose kind
     * differs fails here with ClassCastException.
     */
    public static FragmentTaskDetailsDialogBinding bind(View rootView) {
        return new FragmentTaskDetailsDialogBinding((ScrollView) rootView, find(rootView, R.id.backButton),
                find(rootView, R.id.btFavoritesFrameLayout), find(rootView, R.id.btFavoritesImageView),
                find(rootView, R.id.cancelDateFrameLayout), find(rootView, R.id.cancelReminderFrameLayout),
                find(rootView, R.id.cancelRepeatFrameLayout), find(rootView, R.id.cancelTimeFrameLayout),
                find(rootView, R.id.completeButton), find(rootView, R.id.dateLinearLayout),
                find(rootView, R.id.dateMaterialCardView), find(rootView, R.id.datePickerCalendarView),
                find(rootView, R.id.dateTextView), find(rootView, R.id.dateTriangleImageView),
                find(rootView, R.id.deleteButton), find(rootView, R.id.reminderCardView),
                find(rootView, R.id.reminderTabGridLayout), find(rootView, R.id.reminderTriangleImageView),
                find(rootView, R.id.repeatLinearLayout), find(rootView, R.id.repeatTabGridLayout),
                find(rootView, R.id.repeatTriangleImageView), find(rootView, R.id.taskDescriptionEditText),
                find(rootView, R.id.taskTitleEditText), find(rootView, R.id.timeCardView),
                find(rootView, R.id.timeFrameLayout), find(rootView, R.id.timeTextView),
                find(rootView, R.id.timeTimePicker), find(rootView, R.id.timeTriangleImageView));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // findChildViewById searches the root's descendants, not the root itself, and returns null
        // when no view has the id.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // For example, a layout without timeFrameLayout makes bind throw NullPointerException,
            // with getResourceName supplying the id as package:id/timeFrameLayout.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast is unchecked here; the real type check happens where the caller uses the result
        // as a specific view class.
        return (T) view;
    }
}
