/*
 * Holds every view of the new-task dialog as a typed field: the title and description inputs, two
 * screen cards, and date, time, repeat and reminder sections that each pair a card, a cancel frame
 * and a triangle icon. There is no bind method, so whoever builds it passes all thirty views to
 * the constructor, which only stores them; getRoot returns the top FrameLayout.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding;

import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The views of fragment_new_task_dialog, bound by NewTaskDialogFragment.onCreateView.
 */
public final class FragmentNewTaskDialogBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView btCancelImageView;
    public final ImageView btDatePickerImageView;
    public final ImageView btFavoritesImageView;
    public final LinearLayoutCompat btSaveLinearLayout;
    public final FrameLayout cancelDateFrameLayout;
    public final FrameLayout cancelReminderFrameLayout;
    public final FrameLayout cancelRepeatFrameLayout;
    public final FrameLayout cancelTimeFrameLayout;
    /**
     * Two date cards are held here, dateCardView and dateMaterialCardView. Both are
     * MaterialCardView, so mixing them up compiles and binds the wrong card.
     */
    public final MaterialCardView dateCardView;
    public final MaterialCardView dateMaterialCardView;
    /**
     * CalendarView reports months from 0, the form toDateMillis takes, so its year, month and day
     * can be passed straight through.
     */
    public final CalendarView datePickerCalendarView;
    public final TextView dateTextView;
    public final ImageView dateTriangleImageView;
    public final EditText descriptionEditText;
    public final LinearLayout doneButton;
    /**
     * firstScreenCardView and secondScreenCardView are separate cards in one layout; the dialog
     * decides which one shows, not this binding.
     */
    public final MaterialCardView firstScreenCardView;
    public final MaterialCardView reminderCardView;
    /**
     * Reminder choices are children of this grid and have no field of their own, so code reaches
     * them by child index or by their own ids.
     */
    public final GridLayout reminderTabGridLayout;
    public final ImageView reminderTriangleImageView;
    public final MaterialCardView repeatCardView;
    /**
     * Repeat choices are reached the same way, through the grid's children.
     */
    public final GridLayout repeatTabGridLayout;
    public final ImageView repeatTriangleImageView;
    public final MaterialCardView secondScreenCardView;
    public final MaterialCardView timeCardView;
    public final FrameLayout timeFrame;
    /**
     * formatTime expects a time of day as the day's milliseconds minus the raw zone offset, so an
     * hour and minute from this picker need that shift to round-trip. For example, 9:30 at +2h
     * becomes 34,200,000 minus 7,200,000, which is 27,000,000.
     */
    public final TimePicker timePicker;
    public final TextView timeTextView;
    public final ImageView timeTriangleImageView;
    public final EditText titleEditText;

    /**
     * Arguments follow field order. The four cancel frames, the several cards and the two grids
     * share types, so a swap compiles but wires the wrong view.
     */
    public FragmentNewTaskDialogBinding(FrameLayout root, ImageView btCancelImageView, ImageView btDatePickerImageView,
            ImageView btFavoritesImageView, LinearLayoutCompat btSaveLinearLayout,
            FrameLayout cancelDateFrameLayout, FrameLayout cancelReminderFrameLayout,
            FrameLayout cancelRepeatFrameLayout, FrameLayout cancelTimeFrameLayout, MaterialCardView dateCardView,
            MaterialCardView dateMaterialCardView, CalendarView datePickerCalendarView, TextView dateTextView,
            ImageView dateTriangleImageView, EditText descriptionEditText, LinearLayout doneButton,
            MaterialCardView firstScreenCardView, MaterialCardView reminderCardView,
            GridLayout reminderTabGridLayout, ImageView reminderTriangleImageView, MaterialCardView repeatCardView,
            GridLayout repeatTabGridLayout, ImageView repeatTriangleImageView,
            MaterialCardView secondScreenCardView, MaterialCardView timeCardView, FrameLayout timeFrame,
            TimePicker timePicker, TextView timeTextView, ImageView timeTriangleImageView, EditText titleEditText) {
        this.root = root;
        this.btCancelImageView = btCancelImageView;
        this.btDatePickerImageView = btDatePickerImageView;
        this.btFavoritesImageView = btFavoritesImageView;
        this.btSaveLinearLayout = btSaveLinearLayout;
        this.cancelDateFrameLayout = cancelDateFrameLayout;
        this.cancelReminderFrameLayout = cancelReminderFrameLayout;
        this.cancelRepeatFrameLayout = cancelRepeatFrameLayout;
        this.cancelTimeFrameLayout = cancelTimeFrameLayout;
        this.dateCardView = dateCardView;
        this.dateMaterialCardView = dateMaterialCardView;
        this.datePickerCalendarView = datePickerCalendarView;
        this.dateTextView = dateTextView;
        this.dateTriangleImageView = dateTriangleImageView;
        this.descriptionEditText = descriptionEditText;
        this.doneButton = doneButton;
        this.firstScreenCardView = firstScreenCardView;
        this.reminderCardView = reminderCardView;
        this.reminderTabGridLayout = reminderTabGridLayout;
        this.reminderTriangleImageView = reminderTriangleImageView;
        this.repeatCardView = repeatCardView;
        this.repeatTabGridLayout = repeatTabGridLayout;
        this.repeatTriangleImageView = repeatTriangleImageView;
        this.secondScreenCardView = secondScreenCardView;
        this.timeCardView = timeCardView;
        this.timeFrame = timeFrame;
        this.timePicker = timePicker;
        this.timeTextView = timeTextView;
        this.timeTriangleImageView = timeTriangleImageView;
        this.titleEditText = titleEditText;
    }

    /**
     * Returns the FrameLayout type itself, so callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
