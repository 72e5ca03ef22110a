/*
 * Handles clicks in the task details dialog through one listener, with the kind chosen at
 * construction selecting the action. Several branches push a change through
 * TaskViewModel.updateTask, whose mask marks which fields keep their default; the clear bits name
 * the fields being set. The date, time, reminder and repeat tab branches share a pattern: read the
 * triangle's selected state, call resetSelection() on the fragment, then open the tapped tab only
 * if it was closed. The delete and complete branches end by dismissing the dialog.
 */
package app.sampler;

import android.view.View;
import android.widget.CalendarView;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.FragmentTaskDetailsDialogBinding;
import kotlinx.coroutines.Dispatchers;
import repeat.RepeatType;

/**
 * One listener per dialog control, with kind selecting the action.
 */
public final class TaskClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and is fixed at construction.
     */
    public final int kind;
    /**
     * The dialog whose binding, selections and view model every branch reads or changes.
     */
    public final TaskDetailsDialogFragment fragment;

    public TaskClickListener(TaskDetailsDialogFragment taskDetailsDialogFragment, int i) {
        this.kind = i;
        this.fragment = taskDetailsDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 10 have their own branches; any other value, including a negative one, runs
        // the repeat-tab branch under default.
        switch (this.kind) {
            case 0:
                // Kind 0 only closes the dialog and saves nothing itself.
                this.fragment.dismiss();
                return;
            case 1:
                TaskDetailsDialogFragment taskDetailsDialogFragment = this.fragment;
                // Mask 991 clears only bit 32, so date is passed as null. Time and creation date
                // are copied from taskLiveData, and the id comes from the task.
                TaskViewModel.updateTask(taskDetailsDialogFragment.getViewModel(), null, null, null, null, null, null, null, null, 991);
                FragmentTaskDetailsDialogBinding detailsBinding = taskDetailsDialogFragment.binding;
                if (detailsBinding != null) {
                    // With the date cleared, the date label shows the plain R.string.date text
                    // again.
                    detailsBinding.dateTextView.setText(taskDetailsDialogFragment.requireContext().getString(R.string.date));
                    FragmentTaskDetailsDialogBinding detailsBinding2 = taskDetailsDialogFragment.binding;
                    if (detailsBinding2 != null) {
                        CalendarView calendarView = detailsBinding2.datePickerCalendarView;
                        // The minimum date goes back to today, so a cleared future date no longer
                        // keeps the days before it from being picked.
                        calendarView.setMinDate(System.currentTimeMillis());
                        FragmentTaskDetailsDialogBinding detailsBinding3 = taskDetailsDialogFragment.binding;
                        if (detailsBinding3 != null) {
                            View view2 = detailsBinding3.cancelDateFrameLayout;
                            Intrinsics.checkNotNullExpressionValue(view2, "binding.cancelDateFrameLayout");
                            // The cancel button is hidden because no date is left to clear.
                            view2.setVisibility(View.GONE);
                            return;
                        }
                    }
                }
                // Reached only when binding is null at one of the three checks. The helper throws,
                // so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 2:
                TaskDetailsDialogFragment taskDetailsDialogFragment2 = this.fragment;
                taskDetailsDialogFragment2.clearReminders();
                taskDetailsDialogFragment2.bindReminders(false);
                // Mask 447 clears bits 64 and 512, so time becomes null. The reminder list is
                // replaced by selectedReminders, which is read after clearReminders() and
                // bindReminders(false) have run.
                TaskViewModel.updateTask(taskDetailsDialogFragment2.getViewModel(), null, null, null, null, null, null, null, taskDetailsDialogFragment2.selectedReminders, 447);
                FragmentTaskDetailsDialogBinding detailsBinding4 = taskDetailsDialogFragment2.binding;
                if (detailsBinding4 != null) {
                    // The time label returns to the R.string.time text, and both the reminder and
                    // time cancel buttons are hidden because clearing the time also cleared the
                    // reminders.
                    detailsBinding4.timeTextView.setText(taskDetailsDialogFragment2.requireContext().getString(R.string.time));
                    FragmentTaskDetailsDialogBinding detailsBinding5 = taskDetailsDialogFragment2.binding;
                    if (detailsBinding5 != null) {
                        View view3 = detailsBinding5.cancelReminderFrameLayout;
                        Intrinsics.checkNotNullExpressionValue(view3, "binding.cancelReminderFrameLayout");
                        view3.setVisibility(View.GONE);
                        FragmentTaskDetailsDialogBinding detailsBinding6 = taskDetailsDialogFragment2.binding;
                        if (detailsBinding6 != null) {
                            View view4 = detailsBinding6.cancelTimeFrameLayout;
                            Intrinsics.checkNotNullExpressionValue(view4, "binding.cancelTimeFrameLayout");
                            view4.setVisibility(View.GONE);
                            return;
                        }
                    }
                }
                // Same null-binding exit as in the date branch.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 3:
                TaskDetailsDialogFragment taskDetailsDialogFragment3 = this.fragment;
                // Deselects every reminder and stores the empty list.
                taskDetailsDialogFragment3.clearReminders();
                return;
            case 4:
                TaskDetailsDialogFragment taskDetailsDialogFragment4 = this.fragment;
                // Repeat is reset to the NONE id before the loop, which reads selectedRepeat.
                taskDetailsDialogFragment4.selectedRepeat = RepeatType.NONE.id;
                FragmentTaskDetailsDialogBinding detailsBinding7 = taskDetailsDialogFragment4.binding;
                if (detailsBinding7 != null) {
                    GridLayout gridLayout = detailsBinding7.repeatTabGridLayout;
                    Intrinsics.checkNotNullExpressionValue(gridLayout, "binding.repeatTabGridLayout");
                    int childCount = gridLayout.getChildCount();
                    // Each repeat tab is selected only if its view id equals selectedRepeat, so
                    // afterwards only tabs whose id matches NONE stay selected.
                    for (int i = 0; i < childCount; i++) {
                        View childAt = gridLayout.getChildAt(i);
                        Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(index)");
                        childAt.setSelected(childAt.getId() == taskDetailsDialogFragment4.selectedRepeat);
                    }
                    // Mask 895 clears only bit 128, so the NONE id is passed as repeat. Date, time
                    // and creation date are copied from taskLiveData.
                    TaskViewModel.updateTask(taskDetailsDialogFragment4.getViewModel(), null, null, null, null, null, null, taskDetailsDialogFragment4.selectedRepeat, null, 895);
                    FragmentTaskDetailsDialogBinding detailsBinding8 = taskDetailsDialogFragment4.binding;
                    if (detailsBinding8 != null) {
                        View view5 = detailsBinding8.cancelRepeatFrameLayout;
                        Intrinsics.checkNotNullExpressionValue(view5, "binding.cancelRepeatFrameLayout");
                        // The repeat cancel button is hidden since NONE leaves nothing to cancel.
                        view5.setVisibility(View.GONE);
                        return;
                    }
                }
                // Thrown when binding is null at either check.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 5:
                TaskDetailsDialogFragment taskDetailsDialogFragment5 = this.fragment;
                // Unlike the branches above, this branch and the later ones read binding without a
                // null check.
                ImageView imageView = taskDetailsDialogFragment5.binding.btFavoritesImageView;
                imageView.setSelected(!imageView.isSelected());
                TaskViewModel viewModel = taskDetailsDialogFragment5.getViewModel();
                // isSelected() is read after the toggle, so the new state is the one stored. Mask
                // 1007 clears only bit 16, the favorite flag.
                TaskViewModel.updateTask(viewModel, null, null, null, taskDetailsDialogFragment5.binding.btFavoritesImageView.isSelected(), null, null, null, null, 1007);
                return;
            case 6:
                TaskDetailsDialogFragment taskDetailsDialogFragment6 = this.fragment;
                // Selection is read before resetSelection(). If the tab was already selected, only
                // resetSelection() runs, so a second tap does not reopen it.
                boolean isSelected = taskDetailsDialogFragment6.binding.dateTriangleImageView.isSelected();
                taskDetailsDialogFragment6.resetSelection();
                if (!isSelected) {
                    taskDetailsDialogFragment6.binding.dateTriangleImageView.setSelected(true);
                    View view6 = taskDetailsDialogFragment6.binding.dateMaterialCardView;
                    Intrinsics.checkNotNullExpressionValue(view6, "binding.dateMaterialCardView");
                    // The date card becomes visible only on this path, after resetSelection() has
                    // run.
                    view6.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 7:
                TaskDetailsDialogFragment taskDetailsDialogFragment7 = this.fragment;
                // Same toggle as the date tab, opening the time panel instead.
                boolean isSelected2 = taskDetailsDialogFragment7.binding.timeTriangleImageView.isSelected();
                taskDetailsDialogFragment7.resetSelection();
                if (!isSelected2) {
                    taskDetailsDialogFragment7.binding.timeTriangleImageView.setSelected(true);
                    View view7 = taskDetailsDialogFragment7.binding.timeFrameLayout;
                    Intrinsics.checkNotNullExpressionValue(view7, "binding.timeFrameLayout");
                    view7.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 8:
                TaskDetailsDialogFragment taskDetailsDialogFragment8 = this.fragment;
                // The view model is fetched once, so the same instance supplies both the scope and
                // the coroutine's argument.
                TaskViewModel viewModel2 = taskDetailsDialogFragment8.getViewModel();
                // DeleteTaskCoroutine runs on the view model's scope with the DEFAULT dispatcher and is
                // launched before the dialog is dismissed.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new DeleteTaskCoroutine(viewModel2, null));
                // launch returns without waiting, so the dialog closes while the delete may still
                // be running.
                taskDetailsDialogFragment8.dismiss();
                return;
            case 9:
                TaskDetailsDialogFragment taskDetailsDialogFragment9 = this.fragment;
                // Mask 1015 clears only bit 8, so isCompleted is sent as true before the dialog
                // closes.
                TaskViewModel.updateTask(taskDetailsDialogFragment9.getViewModel(), null, null, true, null, null, null, null, null, 1015);
                taskDetailsDialogFragment9.dismiss();
                return;
            case 10:
                TaskDetailsDialogFragment taskDetailsDialogFragment10 = this.fragment;
                // Same toggle as the date tab, opening the reminder grid.
                boolean isSelected3 = taskDetailsDialogFragment10.binding.reminderTriangleImageView.isSelected();
                taskDetailsDialogFragment10.resetSelection();
                if (!isSelected3) {
                    taskDetailsDialogFragment10.binding.reminderTriangleImageView.setSelected(true);
                    GridLayout gridLayout2 = taskDetailsDialogFragment10.binding.reminderTabGridLayout;
                    Intrinsics.checkNotNullExpressionValue(gridLayout2, "binding.reminderTabGridLayout");
                    gridLayout2.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                // Kind 11 and any other unlisted kind toggle the repeat grid the same way.
                TaskDetailsDialogFragment taskDetailsDialogFragment11 = this.fragment;
                boolean isSelected4 = taskDetailsDialogFragment11.binding.repeatTriangleImageView.isSelected();
                taskDetailsDialogFragment11.resetSelection();
                if (!isSelected4) {
                    taskDetailsDialogFragment11.binding.repeatTriangleImageView.setSelected(true);
                    GridLayout gridLayout3 = taskDetailsDialogFragment11.binding.repeatTabGridLayout;
                    Intrinsics.checkNotNullExpressionValue(gridLayout3, "binding.repeatTabGridLayout");
                    gridLayout3.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }
}
