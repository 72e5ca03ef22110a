package app.newtask

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.viewModelScope

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R

import kotlinx.coroutines.launch

import java.util.Calendar

class TabClickListener(
    val _fragment: NewTaskDialogFragment,
    val _tabIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (_tabIndex == 0) {
            val fragment = _fragment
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
            val title =
                fragmentNewTaskBinding.titleEditText.getText().toString().trim().toString()
            val description = fragmentNewTaskBinding.descriptionEditText.getText().toString()
                .trim().toString()
            val isImportant = fragment.viewModel.isFavorite
            val timeInMillis = Calendar.getInstance().getTimeInMillis()
            val date = fragment.viewModel.dateMillis
            val time = fragment.viewModel.timeMillis
            val existingRepeatId = fragment.viewModel.repeatOptionId
            val existingRepeatReminderIds = fragment.viewModel.reminderIds
            // Id 0 is a placeholder; saveTaskCoroutine replaces it with the stored id.
            // timeInMillis is the moment of this tap.
            val task = Task(
                0L,
                title,
                description,
                false,
                isImportant,
                date,
                time,
                existingRepeatId,
                timeInMillis,
                existingRepeatReminderIds
            )
            // The save runs in viewModelScope, so it is tied to the view model's lifetime rather
            // than this click.
            viewModel.viewModelScope.launch {
                saveTaskCoroutine(viewModel, task)
            }
            fragment.dismiss()
        } else if (_tabIndex == 1) {
            val fragment2 = _fragment
            val fragmentNewTaskBinding2 = fragment2.binding
            // Selection is read before hideAllPanels so the check sees the state from before this
            // tap; an already-selected tab is not reopened.
            val isSelected = fragmentNewTaskBinding2.reminderTab.isSelected()
            fragment2.hideAllPanels()
            if (!isSelected) {
                fragmentNewTaskBinding2.reminderTab.setSelected(true)
                fragmentNewTaskBinding2.reminderTabGridLayout.setVisibility(View.VISIBLE)
            }
        } else if (_tabIndex == 2) {
            val fragment3 = _fragment
            val fragmentNewTaskBinding3 = fragment3.binding
            val isSelected2 = fragmentNewTaskBinding3.repeatTab.isSelected()
            fragment3.hideAllPanels()
            if (!isSelected2) {
                fragmentNewTaskBinding3.repeatTab.setSelected(true)
                fragmentNewTaskBinding3.repeatTabGridLayout.setVisibility(View.VISIBLE)
            }
        } else if (_tabIndex == 3) {
            _fragment.hideAllPanels()
            val fragmentNewTaskBinding4 = this._fragment.binding
            fragmentNewTaskBinding4.firstScreenCardView.setVisibility(View.VISIBLE)
            fragmentNewTaskBinding4.secondScreenCardView.setVisibility(View.GONE)
            (this._fragment.requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                this._fragment.binding.titleEditText,
                0
            )
        } else if (_tabIndex == 4) {
            _fragment.clearReminder()
        } else if (_tabIndex == 5) {
            _fragment.clearRepeat()
        } else if (_tabIndex == 6) {
            _fragment.dismiss()
        } else if (_tabIndex == 7) {
            _fragment.toggleFavorite()
        } else {
            if (_tabIndex == 8) {
                val fragmentNewTaskBinding5 = _fragment.binding
                fragmentNewTaskBinding5.firstScreenCardView.setVisibility(View.GONE)
                fragmentNewTaskBinding5.secondScreenCardView.setVisibility(View.VISIBLE)
                val context: Context? = this._fragment.context
                val systemService =
                    if (context != null) context.getSystemService(Context.INPUT_METHOD_SERVICE) else null
                val inputMethodManager = systemService as InputMethodManager
                val view = this._fragment.view
                // The keyboard is hidden using the fragment view's window token before the date
                // panel is toggled.
                inputMethodManager.hideSoftInputFromWindow(
                    if (view != null) view.getWindowToken() else null,
                    0
                )
                _fragment.toggleDatePanel()
            } else if (_tabIndex == 9) {
                _fragment.clearDate()
            } else if (_tabIndex == 10) {
                _fragment.clearTime()
            } else if (_tabIndex == 11) {
                _fragment.toggleDatePanel()
            } else {
                // Every index not matched above, including negative ones, toggles the time panel.
                val fragment4 = _fragment
                val fragmentNewTaskBinding6 = fragment4.binding
                val isSelected3 = fragmentNewTaskBinding6.timeTab.isSelected()
                fragment4.hideAllPanels()
                if (!isSelected3) {
                    fragmentNewTaskBinding6.timeTab.setSelected(true)
                    fragmentNewTaskBinding6.timeFrame.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
