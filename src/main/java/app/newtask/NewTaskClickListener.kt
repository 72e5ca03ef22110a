/*
 * Handles every click in the new-task dialog, choosing the action by the kind fixed at
 * construction. Kind 0 checks the title, builds a Task from the text fields and from the picks
 * held in the fragment's view model, starts the save and closes the dialog. Kinds 1, 2 and the
 * fallback toggle the reminder, repeat and time panels through one shared pattern. Kinds 3 and 8
 * switch between the dialog's two screens and move the keyboard, and the rest hand off to fragment
 * methods that clear a pick, close, mark the favourite or toggle the date panel.
 */
package app.newtask

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.viewModelScope

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R

import kotlinx.coroutines.launch

import java.util.Calendar

/**
 * One instance serves one control; onClick has no other way to tell controls apart, so each
 * control needs its own kind.
 */
class NewTaskClickListener(
    val fragment: NewTaskDialogFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            val fragment = this.fragment
            val fragmentNewTaskBinding = fragment.binding
            // A blank title blocks saving; the field gets focus and an error instead.
            if (fragmentNewTaskBinding.titleEditText.getText().toString().isBlank()) {
                fragmentNewTaskBinding.titleEditText.requestFocus()
                val string =
                    fragment.requireContext().getString(R.string.error_empty_task_title)
                fragmentNewTaskBinding.titleEditText.setError(string)
                return
            }
            val viewModel = fragment.viewModel
            // Trimmed only after the blank check passes, so "  Milk  " is saved as "Milk" and a
            // title of spaces never gets here.
            val title =
                fragmentNewTaskBinding.titleEditText.getText().toString().trim()
            // The description has no check: an empty or blank one is saved as an empty string
            // after trimming.
            val description = fragmentNewTaskBinding.descriptionEditText.getText().toString()
                .trim()
            val isFavorite = fragment.viewModel.isFavorite
            val timeInMillis = Calendar.getInstance().getTimeInMillis()
            // Date and time stay null until picked and go into the Task unchanged, so a task saved
            // without them has neither.
            val date = fragment.viewModel.dateMillis
            val time = fragment.viewModel.timeMillis
            val repeatOptionId = fragment.viewModel.repeatOptionId
            val reminderIds = fragment.viewModel.reminderIds
            // Id 0 is a placeholder; saveTaskCoroutine replaces it with the stored id.
            // timeInMillis is the moment of this tap.
            val task = Task(
                0L,
                title,
                description,
                false,
                isFavorite,
                date,
                time,
                repeatOptionId,
                timeInMillis,
                reminderIds
            )
            // The save runs in viewModelScope, so it is tied to the view model's lifetime rather
            // than this click.
            viewModel.viewModelScope.launch {
                saveTaskCoroutine(viewModel, task)
            }
            // The dialog closes right after the launch, without waiting for the save to finish.
            fragment.dismiss()
        } else if (kind == 1) {
            val fragment2 = fragment
            val fragmentNewTaskBinding2 = fragment2.binding
            // Selection is read before hideAllPanels so the check sees the state from before this
            // tap; an already-selected tab is not reopened.
            val isSelected = fragmentNewTaskBinding2.reminderTriangleImageView.isSelected()
            fragment2.hideAllPanels()
            if (!isSelected) {
                fragmentNewTaskBinding2.reminderTriangleImageView.setSelected(true)
                fragmentNewTaskBinding2.reminderTabGridLayout.setVisibility(View.VISIBLE)
            }
        } else if (kind == 2) {
            val fragment3 = fragment
            val fragmentNewTaskBinding3 = fragment3.binding
            // Same toggle as the reminder tab: when the repeat tab is already selected, nothing is
            // reopened after hideAllPanels.
            val isSelected2 = fragmentNewTaskBinding3.repeatTriangleImageView.isSelected()
            fragment3.hideAllPanels()
            if (!isSelected2) {
                fragmentNewTaskBinding3.repeatTriangleImageView.setSelected(true)
                fragmentNewTaskBinding3.repeatTabGridLayout.setVisibility(View.VISIBLE)
            }
        } else if (kind == 3) {
            fragment.hideAllPanels()
            val fragmentNewTaskBinding4 = this.fragment.binding
            // Back to the first screen, where the title field gets the soft keyboard again; kind 8
            // makes the reverse move.
            fragmentNewTaskBinding4.firstScreenCardView.setVisibility(View.VISIBLE)
            fragmentNewTaskBinding4.secondScreenCardView.setVisibility(View.GONE)
            (this.fragment.requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                this.fragment.binding.titleEditText,
                0
            )
        } else if (kind == 4) {
            fragment.clearReminder()
        } else if (kind == 5) {
            fragment.clearRepeat()
        } else if (kind == 6) {
            // Closes without saving; the picks in the view model are not stored.
            fragment.dismiss()
        } else if (kind == 7) {
            fragment.toggleFavorite()
        } else {
            if (kind == 8) {
                val fragmentNewTaskBinding5 = fragment.binding
                fragmentNewTaskBinding5.firstScreenCardView.setVisibility(View.GONE)
                fragmentNewTaskBinding5.secondScreenCardView.setVisibility(View.VISIBLE)
                val context: Context? = this.fragment.context
                val systemService =
                    if (context != null) context.getSystemService(Context.INPUT_METHOD_SERVICE) else null
                val inputMethodManager = systemService as InputMethodManager
                val view = this.fragment.view
                // The keyboard is hidden using the fragment view's window token before the date
                // panel is toggled.
                inputMethodManager.hideSoftInputFromWindow(
                    if (view != null) view.getWindowToken() else null,
                    0
                )
                fragment.toggleDatePanel()
            } else if (kind == 9) {
                fragment.clearDate()
            } else if (kind == 10) {
                fragment.clearTime()
            } else if (kind == 11) {
                // Unlike kind 8, this toggles the date panel without changing screens or touching
                // the keyboard.
                fragment.toggleDatePanel()
            } else {
                // Every index not matched above, including negative ones, toggles the time panel.
                val fragment4 = fragment
                val fragmentNewTaskBinding6 = fragment4.binding
                // The fallback repeats the panel toggle for the time tab, reading the selection
                // before hideAllPanels as the reminder and repeat branches do.
                val isSelected3 = fragmentNewTaskBinding6.timeTriangleImageView.isSelected()
                fragment4.hideAllPanels()
                if (!isSelected3) {
                    fragmentNewTaskBinding6.timeTriangleImageView.setSelected(true)
                    fragmentNewTaskBinding6.timeFrame.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
