/*
 * Watches the title field when kind is 0, or the description field for any other kind. After each
 * edit it sends the field's text to the view model, but only when the text differs from the value
 * in the task currently held by taskLiveData. The before-change and on-change callbacks only check
 * that their text argument is non-null.
 */
package app.sampler;

import android.text.Editable;
import android.text.TextWatcher;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task;
import kotlin.jvm.internal.Intrinsics;

public final class TaskTextWatcher implements TextWatcher {
    public final int kind;
    public final TaskDetailsDialogFragment fragment;

    public TaskTextWatcher(TaskDetailsDialogFragment taskDetailsDialogFragment, int i) {
        this.kind = i;
        this.fragment = taskDetailsDialogFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(editable, "s");
                TaskDetailsDialogFragment taskDetailsDialogFragment = this.fragment;
                // The text is read from the bound title EditText, not from the Editable argument.
                String obj = taskDetailsDialogFragment.binding.taskTitleEditText.getText().toString();
                Task storedTask = (Task) taskDetailsDialogFragment.getViewModel().taskLiveData.getValue();
                // Comparing first means that setting the field to the stored title starts no
                // update. If no task is loaded, the stored title counts as null, so any text
                // differs.
                if (!Intrinsics.areEqual(obj, storedTask != null ? storedTask.title : null)) {
                    TaskViewModel viewModel = taskDetailsDialogFragment.getViewModel();
                    TaskDetailsDialogFragment taskDetailsDialogFragment2 = this.fragment;
                    // Mask 1021 clears only bit 2, so just the title is taken. Date, time and
                    // creation date are still copied from taskLiveData, so that value must be
                    // non-null here.
                    TaskViewModel.updateTask(viewModel, taskDetailsDialogFragment2.binding.taskTitleEditText.getText().toString(), null, null, null, null, null, null, null, 1021);
                    return;
                }
                return;
            // Every kind other than 0 treats the watched field as the description.
            default:
                Intrinsics.checkNotNullParameter(editable, "s");
                TaskDetailsDialogFragment taskDetailsDialogFragment3 = this.fragment;
                String obj2 = taskDetailsDialogFragment3.binding.taskDescriptionEditText.getText().toString();
                Task storedTask2 = (Task) taskDetailsDialogFragment3.getViewModel().taskLiveData.getValue();
                if (!Intrinsics.areEqual(obj2, storedTask2 != null ? storedTask2.description : null)) {
                    TaskViewModel viewModel2 = taskDetailsDialogFragment3.getViewModel();
                    TaskDetailsDialogFragment taskDetailsDialogFragment4 = this.fragment;
                    // Mask 1019 clears only bit 4, the description, and the same non-null
                    // taskLiveData rule applies.
                    TaskViewModel.updateTask(viewModel2, null, taskDetailsDialogFragment4.binding.taskDescriptionEditText.getText().toString(), null, null, null, null, null, null, 1019);
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
            default:
                Intrinsics.checkNotNullParameter(charSequence, "s");
                return;
        }
    }
}
