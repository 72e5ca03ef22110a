/*
 * Toggles one reminder option on tap. The option row flips its selected state, and the tapped
 * view's id is added to or removed from the fragment's selectedReminders. The cancel-reminder
 * button shows only while that list is non-empty, and the whole list is sent to the view model.
 */
package app.sampler;

import android.view.View;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.ReminderRepeatOptionItemBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderChipClickListener implements View.OnClickListener {
    public final TaskDetailsDialogFragment fragment;
    public final ReminderRepeatOptionItemBinding bindingItem;

    public ReminderChipClickListener(ReminderRepeatOptionItemBinding optionItemBinding, TaskDetailsDialogFragment taskDetailsDialogFragment) {
        this.bindingItem = optionItemBinding;
        this.fragment = taskDetailsDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        ReminderRepeatOptionItemBinding optionItemBinding = this.bindingItem;
        Intrinsics.checkNotNullParameter(optionItemBinding, "$bindingItem");
        TaskDetailsDialogFragment taskDetailsDialogFragment = this.fragment;
        Intrinsics.checkNotNullParameter(taskDetailsDialogFragment, "this$0");
        optionItemBinding.getRoot().setSelected(!optionItemBinding.getRoot().isSelected());
        int id = view.getId();
        if (taskDetailsDialogFragment.selectedReminders.contains(Integer.valueOf(id))) {
            // Integer.valueOf makes this remove(Object) rather than remove(int index), so the id
            // itself is taken out instead of the element at that position.
            taskDetailsDialogFragment.selectedReminders.remove(Integer.valueOf(id));
        } else {
            taskDetailsDialogFragment.selectedReminders.add(Integer.valueOf(id));
        }
        View view2 = taskDetailsDialogFragment.binding.cancelReminderFrameLayout;
        Intrinsics.checkNotNullExpressionValue(view2, "binding.cancelReminderFrameLayout");
        view2.setVisibility(taskDetailsDialogFragment.selectedReminders.isEmpty() ? View.GONE : View.VISIBLE);
        // Mask 511 sets bits 1 through 256 and clears 512, so only the reminder list is taken.
        // Date, time and creation date are copied from taskLiveData, which must hold a task here.
        TaskViewModel.updateTask(taskDetailsDialogFragment.getViewModel(), null, null, null, null, null, null, null, taskDetailsDialogFragment.selectedReminders, 511);
    }
}
