/*
 * Forwards time picker changes to one of two dialogs chosen by kind, as DateChangeListener does
 * for dates: nonzero casts the fragment to TaskDetailsDialogFragment, 0 to NewTaskDialogFragment.
 * Both branches accept a change only when the minute or hour still equals the view model's, then
 * store hour and minute and convert them to milliseconds. A rejected change resets the picker's
 * hour to the stored hour. The details branch updates the task and its time display; the new-task
 * branch updates its view model, binding and reminder options.
 */
package app.newtask;

import android.view.View;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.FragmentNewTaskDialogBinding;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.FragmentTaskDetailsDialogBinding;
import app.sampler.TaskDetailsDialogFragment;
import app.sampler.TaskViewModel;
import kotlin.jvm.internal.Intrinsics;
import app.util.FormatsKt;

import java.util.TimeZone;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final int kind;
    public final DialogFragment fragment;

    /**
     * kind picks both the branch and the fragment's cast type, so the two must match.
     */
    public TimeChangeListener(DialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        int kind = this.kind;
        if (kind != 0) {
            TaskDetailsDialogFragment taskDetailsDialogFragment = (TaskDetailsDialogFragment) this.fragment;
            Intrinsics.checkNotNullParameter(taskDetailsDialogFragment, "this$0");
            // Reminders are cleared and rebound on every event, before the change is checked, so
            // even a rejected change rebuilds them.
            taskDetailsDialogFragment.clearReminders();
            taskDetailsDialogFragment.bindReminders(true);
            // A change is taken only when the minute or the hour matches the stored one, so only
            // one field changes per event. When
            // both differ, the picker's hour is set back to the stored one.
            if (taskDetailsDialogFragment.getViewModel().minute == minute || taskDetailsDialogFragment.getViewModel().hour == hourOfDay) {
                taskDetailsDialogFragment.getViewModel().minute = minute;
                taskDetailsDialogFragment.getViewModel().hour = hourOfDay;
                // Milliseconds from midnight, shifted by the default zone's raw offset, which
                // ignores daylight saving: 9:30 gives 34,200,000, and with a raw offset of
                // 7,200,000 the stored value is 27,000,000. The largest sum, for 23:59, is
                // 86,340,000, which fits in an int.
                long timeMillis = ((minute * 60000) + (hourOfDay * 3600000)) - TimeZone.getDefault().getRawOffset();
                // The new time and the fragment's selectedReminders go to the task update
                // together.
                TaskViewModel.updateTask(taskDetailsDialogFragment.getViewModel(), null, null, null, null, null, timeMillis, null, taskDetailsDialogFragment.selectedReminders, 447);
                taskDetailsDialogFragment.showTime(timeMillis);
                return;
            }
            FragmentTaskDetailsDialogBinding detailsBinding = taskDetailsDialogFragment.binding;
            if (detailsBinding != null) {
                detailsBinding.timeTimePicker.setHour(taskDetailsDialogFragment.getViewModel().hour);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        NewTaskDialogFragment newTaskDialogFragment = (NewTaskDialogFragment) this.fragment;
        Intrinsics.checkNotNullParameter(newTaskDialogFragment, "this$0");
        if (newTaskDialogFragment.getViewModel().minute == minute || newTaskDialogFragment.getViewModel().hour == hourOfDay) {
            newTaskDialogFragment.getViewModel().minute = minute;
            newTaskDialogFragment.getViewModel().hour = hourOfDay;
            // A first time, while timeMillis is still null, clears the reminder and fills the
            // options before the time is stored.
            if (newTaskDialogFragment.getViewModel().timeMillis == null) {
                newTaskDialogFragment.clearReminder();
                newTaskDialogFragment.populateReminderOptions(true);
            }
            // Same formula as the details branch; the int result is widened to long only after the
            // arithmetic.
            newTaskDialogFragment.getViewModel().timeMillis = (long) (((minute * 60000) + (hourOfDay * 3600000)) - TimeZone.getDefault().getRawOffset());
            Number timeMillis = newTaskDialogFragment.getViewModel().timeMillis;
            if (timeMillis != null) {
                long longValue = timeMillis.longValue();
                FragmentNewTaskDialogBinding newTaskBinding = newTaskDialogFragment.binding;
                if (newTaskBinding != null) {
                    // Shows the formatted time and the button that clears it.
                    newTaskBinding.timeTextView.setText(FormatsKt.formatTime(longValue));
                    FragmentNewTaskDialogBinding newTaskBinding2 = newTaskDialogFragment.binding;
                    if (newTaskBinding2 != null) {
                        View view = newTaskBinding2.cancelTimeFrameLayout;
                        Intrinsics.checkNotNullExpressionValue(view, "binding.cancelTimeFrameLayout");
                        view.setVisibility(View.VISIBLE);
                        FragmentNewTaskDialogBinding newTaskBinding3 = newTaskDialogFragment.binding;
                        if (newTaskBinding3 != null) {
                            View view2 = newTaskBinding3.cancelReminderFrameLayout;
                            Intrinsics.checkNotNullExpressionValue(view2, "binding.cancelReminderFrameLayout");
                            // After each accepted time change the reminder clear
                            // button is hidden and the options are rebuilt.
                            view2.setVisibility(View.GONE);
                            newTaskDialogFragment.populateReminderOptions(true);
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
            return;
        }
        // Rejected change: only the picker's hour is reset; its minute is left as it is.
        FragmentNewTaskDialogBinding newTaskBinding4 = newTaskDialogFragment.binding;
        if (newTaskBinding4 != null) {
            newTaskBinding4.timePicker.setHour(newTaskDialogFragment.getViewModel().hour);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
