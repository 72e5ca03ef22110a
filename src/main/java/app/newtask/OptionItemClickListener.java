/*
 * Reacts to a tap on one option in a dialog's reminder or repeat grid: it flips the tapped view's
 * selection, records the pick and shows or hides the matching clear button. The fields are untyped
 * so that one class serves both dialogs, and onClick casts them back for each kind. A kind that
 * does not match the fragment and option it was built with fails with ClassCastException. The
 * task-details dialog saves each repeat pick at once through TaskViewModel.updateTask, while the
 * new-task dialog keeps its picks in its view model until the task is saved.
 */
package app.newtask;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.fragment.app.DialogFragment;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.FragmentNewTaskDialogBinding;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.FragmentTaskDetailsDialogBinding;
import app.reminder.ReminderOption;
import repeat.RepeatType;
import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.ReminderRepeatOptionItemBinding;
import app.sampler.TaskDetailsDialogFragment;
import app.sampler.TaskViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 toggles a reminder in the new-task dialog. Kind 1 picks a repeat in the new-task dialog,
 * and any other kind picks a repeat in the task-details dialog. Every branch ends in return or
 * throw, so default sitting before case 1 causes no fall-through.
 */
public final class OptionItemClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Enum and Object let one listener carry either a ReminderOption or a RepeatType, plus the
     * item binding; onClick casts them by kind.
     */
    public final Enum option;
    public final Object item;
    public final DialogFragment fragment;

    /**
     * kind must match the arguments: 0 needs a NewTaskDialogFragment and a ReminderOption, 1 needs
     * a NewTaskDialogFragment and a RepeatType, and any other value needs a
     * TaskDetailsDialogFragment and a RepeatType.
     */
    public OptionItemClickListener(ReminderRepeatOptionItemBinding optionItemBinding, DialogFragment fragment, Enum option, int kind) {
        this.kind = kind;
        this.item = optionItemBinding;
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // 8 is View.GONE and 0 is View.VISIBLE. The button stays hidden unless a branch makes it
        // visible.
        int visibility = View.GONE;
        // The fields are copied into locals once and nothing here changes them, so each branch
        // works on the values fixed at construction.
        Enum option = this.option;
        DialogFragment fragment = this.fragment;
        Object item = this.item;
        switch (kind) {
            case 0:
                // The casts run before any null check, so a wrong type for the kind fails here as
                // ClassCastException.
                ReminderRepeatOptionItemBinding optionItemBinding = (ReminderRepeatOptionItemBinding) item;
                NewTaskDialogFragment newTaskDialogFragment = (NewTaskDialogFragment) fragment;
                ReminderOption reminderOption = (ReminderOption) option;
                // checkNotNullParameter throws a NullPointerException when its value is null, so a
                // listener built with a null binding, fragment or option fails here.
                Intrinsics.checkNotNullParameter(optionItemBinding, "$bindingItem");
                Intrinsics.checkNotNullParameter(newTaskDialogFragment, "this$0");
                Intrinsics.checkNotNullParameter(reminderOption, "$reminderItem");
                // The view's selection is flipped from its own state, while the id is added or
                // removed by list membership. The two must start in step.
                optionItemBinding.getRoot().setSelected(!optionItemBinding.getRoot().isSelected());
                // Integer.valueOf makes remove take an object rather than an index. Passing the
                // bare int would remove the item at that position instead.
                if (newTaskDialogFragment.getViewModel().reminderIds.contains(Integer.valueOf(reminderOption.id))) {
                    newTaskDialogFragment.getViewModel().reminderIds.remove(Integer.valueOf(reminderOption.id));
                } else {
                    // Tapping FIVE_MINUTES_BEFORE twice: the first tap adds 3000000, the second
                    // finds it and removes it, leaving the list as it was.
                    newTaskDialogFragment.getViewModel().reminderIds.add(Integer.valueOf(reminderOption.id));
                }
                FragmentNewTaskDialogBinding newTaskBinding = newTaskDialogFragment.binding;
                // binding is null until the fragment's view is bound; in that case this branch
                // throws instead of touching views.
                if (newTaskBinding != null) {
                    View view3 = newTaskBinding.cancelReminderFrameLayout;
                    Intrinsics.checkNotNullExpressionValue(view3, "binding.cancelReminderFrameLayout");
                    // The clear button shows only while at least one reminder is picked.
                    if (!newTaskDialogFragment.getViewModel().reminderIds.isEmpty()) {
                        visibility = View.VISIBLE;
                    }
                    // Removing the last reminder leaves the list empty, so visibility stays GONE
                    // and the clear button hides.
                    view3.setVisibility(visibility);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                // throwUninitializedPropertyAccessException always throws; throw null is never
                // reached and only lets Java see that the case ends here.
                throw null;
            // Reached for every kind other than 0 and 1, negative kinds included.
            default:
                ReminderRepeatOptionItemBinding optionItemBinding2 = (ReminderRepeatOptionItemBinding) item;
                TaskDetailsDialogFragment taskDetailsDialogFragment = (TaskDetailsDialogFragment) fragment;
                RepeatType repeatOption = (RepeatType) option;
                Intrinsics.checkNotNullParameter(optionItemBinding2, "$bindingItem");
                Intrinsics.checkNotNullParameter(taskDetailsDialogFragment, "this$0");
                Intrinsics.checkNotNullParameter(repeatOption, "$repeatItem");
                // The grid loop below sets every child's selection by view id. If this item is one
                // of those children, its final state comes from the loop, not from this flip.
                optionItemBinding2.getRoot().setSelected(!optionItemBinding2.getRoot().isSelected());
                // Set before the grid loop and the clear-button check, which reads it back.
                taskDetailsDialogFragment.selectedRepeat = repeatOption.id;
                FragmentTaskDetailsDialogBinding detailsBinding = taskDetailsDialogFragment.binding;
                if (detailsBinding != null) {
                    // Every child of the grid is visited, so a repeat selected earlier is
                    // deselected in the same pass.
                    ViewGroup gridLayout = (GridLayout) detailsBinding.repeatTabGridLayout;
                    Intrinsics.checkNotNullExpressionValue(gridLayout, "binding.repeatTabGridLayout");
                    int childCount = gridLayout.getChildCount();
                    for (int childIndex = 0; childIndex < childCount; childIndex++) {
                        View childAt = gridLayout.getChildAt(childIndex);
                        Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(index)");
                        // Repeat ids double as the grid children's view ids, and only matching
                        // children stay selected.
                        childAt.setSelected(childAt.getId() == repeatOption.id);
                    }
                    // binding is read again before each use, and each read has its own null check
                    // ending in the same throw.
                    FragmentTaskDetailsDialogBinding detailsBinding2 = taskDetailsDialogFragment.binding;
                    if (detailsBinding2 != null) {
                        View view4 = detailsBinding2.cancelRepeatFrameLayout;
                        Intrinsics.checkNotNullExpressionValue(view4, "binding.cancelRepeatFrameLayout");
                        // Repeat id 100 hides the clear button; any other id shows it.
                        view4.setVisibility(taskDetailsDialogFragment.selectedRepeat == RepeatType.NONE.id ? View.GONE : View.VISIBLE);
                        taskDetailsDialogFragment.selectedRepeat = repeatOption.id;
                        FragmentTaskDetailsDialogBinding detailsBinding3 = taskDetailsDialogFragment.binding;
                        if (detailsBinding3 != null) {
                            detailsBinding3.cancelRepeatFrameLayout.setVisibility(taskDetailsDialogFragment.selectedRepeat == RepeatType.NONE.id ? View.GONE : View.VISIBLE);
                            // The chosen repeat is saved through the view model on each click.
                            TaskViewModel.updateTask(taskDetailsDialogFragment.getViewModel(), null, null, null, null, null, null, taskDetailsDialogFragment.selectedRepeat, null, 895);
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
            // Same grid update as the default branch, for the new-task dialog; the choice is
            // stored only in the view model, not saved.
            case 1:
                ReminderRepeatOptionItemBinding optionItemBinding3 = (ReminderRepeatOptionItemBinding) item;
                NewTaskDialogFragment newTaskDialogFragment2 = (NewTaskDialogFragment) fragment;
                RepeatType repeatOption2 = (RepeatType) option;
                Intrinsics.checkNotNullParameter(optionItemBinding3, "$bindingItem");
                Intrinsics.checkNotNullParameter(newTaskDialogFragment2, "this$0");
                Intrinsics.checkNotNullParameter(repeatOption2, "$repeatItem");
                optionItemBinding3.getRoot().setSelected(!optionItemBinding3.getRoot().isSelected());
                // Stored before the grid is updated; the clear button below reads it back.
                newTaskDialogFragment2.getViewModel().repeatOptionId = repeatOption2.id;
                // binding is read after the view model is updated, so a null binding throws with
                // the repeat already recorded.
                FragmentNewTaskDialogBinding newTaskBinding2 = newTaskDialogFragment2.binding;
                if (newTaskBinding2 != null) {
                    ViewGroup gridLayout2 = newTaskBinding2.repeatTabGridLayout;
                    Intrinsics.checkNotNullExpressionValue(gridLayout2, "binding.repeatTabGridLayout");
                    int childCount2 = gridLayout2.getChildCount();
                    for (int childIndex = 0; childIndex < childCount2; childIndex++) {
                        View childAt2 = gridLayout2.getChildAt(childIndex);
                        Intrinsics.checkNotNullExpressionValue(childAt2, "getChildAt(index)");
                        // Example: picking the repeat with id 100, NONE, leaves selected only a
                        // child whose view id is 100.
                        childAt2.setSelected(childAt2.getId() == repeatOption2.id);
                    }
                    FragmentNewTaskDialogBinding newTaskBinding3 = newTaskDialogFragment2.binding;
                    if (newTaskBinding3 != null) {
                        View view5 = newTaskBinding3.cancelRepeatFrameLayout;
                        Intrinsics.checkNotNullExpressionValue(view5, "binding.cancelRepeatFrameLayout");
                        // The test is written the other way round from the details dialog's but
                        // gives the same result: any id but NONE's shows the clear button.
                        view5.setVisibility(newTaskDialogFragment2.getViewModel().repeatOptionId != RepeatType.NONE.id ? View.VISIBLE : View.GONE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
