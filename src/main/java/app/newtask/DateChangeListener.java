/*
 * Forwards a calendar date pick to one of two dialogs selected by kind. A nonzero kind treats the
 * fragment as a TaskDetailsDialogFragment, updating its task through TaskViewModel and
 * redisplaying the date; kind 0 treats it as a NewTaskDialogFragment, storing the date in its view
 * model and refreshing the date text, calendar and clear button. Either way the date becomes
 * milliseconds through FormatsKt.toDateMillis.
 */
package app.newtask;

import android.view.View;
import android.widget.CalendarView;

import androidx.fragment.app.DialogFragment;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.FragmentNewTaskDialogBinding;
import app.sampler.TaskDetailsDialogFragment;
import app.sampler.TaskViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.util.FormatsKt;

public final class DateChangeListener implements CalendarView.OnDateChangeListener {
    public final int kind;
    public final DialogFragment fragment;

    /**
     * The fragment is cast by kind on every event, so kind must match the fragment's type or a
     * ClassCastException is thrown.
     */
    public DateChangeListener(DialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        int kind = this.kind;
        if (kind != 0) {
            TaskDetailsDialogFragment taskDetailsDialogFragment = (TaskDetailsDialogFragment) this.fragment;
            Intrinsics.checkNotNullParameter(taskDetailsDialogFragment, "this$0");
            Intrinsics.checkNotNullParameter(calendarView, "<anonymous parameter 0>");
            // The date is computed twice from the same inputs, once for the task update and once
            // for display.
            TaskViewModel.updateTask(taskDetailsDialogFragment.getViewModel(), null, null, null, null, FormatsKt.toDateMillis(year, month, dayOfMonth), null, null, null, 991);
            taskDetailsDialogFragment.showDate(FormatsKt.toDateMillis(year, month, dayOfMonth));
            return;
        }
        NewTaskDialogFragment newTaskDialogFragment = (NewTaskDialogFragment) this.fragment;
        Intrinsics.checkNotNullParameter(newTaskDialogFragment, "this$0");
        Intrinsics.checkNotNullParameter(calendarView, "<anonymous parameter 0>");
        newTaskDialogFragment.getViewModel().dateMillis = FormatsKt.toDateMillis(year, month, dayOfMonth);
        // The stored date is read back; a null value ends the event with no view changes.
        Number dateMillis = newTaskDialogFragment.getViewModel().dateMillis;
        if (dateMillis != null) {
            long longValue = dateMillis.longValue();
            // Each binding read that finds null throws an uninitialized-property exception, so
            // this branch needs the dialog's view binding to exist.
            FragmentNewTaskDialogBinding newTaskBinding = newTaskDialogFragment.binding;
            if (newTaskBinding != null) {
                newTaskBinding.dateTextView.setText(FormatsKt.formatDate(longValue));
                FragmentNewTaskDialogBinding newTaskBinding2 = newTaskDialogFragment.binding;
                if (newTaskBinding2 != null) {
                    // Setting the calendar to the stored value keeps the picker and the text in
                    // step.
                    newTaskBinding2.datePickerCalendarView.setDate(longValue);
                    FragmentNewTaskDialogBinding newTaskBinding3 = newTaskDialogFragment.binding;
                    if (newTaskBinding3 != null) {
                        View view = newTaskBinding3.cancelDateFrameLayout;
                        Intrinsics.checkNotNullExpressionValue(view, "binding.cancelDateFrameLayout");
                        // A chosen date shows the button that clears it.
                        view.setVisibility(View.VISIBLE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
