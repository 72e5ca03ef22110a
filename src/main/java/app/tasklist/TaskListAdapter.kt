/*
 * Shows tasks and completed-section headers in a RecyclerView list and turns taps on them into
 * view-model actions. Binding fills each row from its item, stores the Task or HeaderItem in view
 * tags, and registers the adapter as the one click listener. onClick then reads the tag to tell
 * task taps from header taps. Task rows are swipe layouts whose open or closed state and drag lock
 * live in a shared SwipeStateHelper keyed by the item's text form, so recycled views get back the
 * state of the row they now show.
 */
package app.tasklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.model.HeaderItem
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.model.ListItem
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.model.TaskItem
import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.CompleteItemBinding
import com.garlelio.mind.todo.list.daily.task.reminder.planner.databinding.TaskItemBinding
import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity
import diff.TaskDiffCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import swipe.SwipeStateHelper
import app.util.formatDate
import app.util.formatTime
import repeat.RepeatType

/**
 * host supplies the fragment whose view model, handler and activity onClick uses; it is read on
 * each click, not kept by the adapter.
 */
class TaskListAdapter(
    val host: FragmentHolder
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(TaskDiffCallback()), KoinComponent, View.OnClickListener {
    /**
     * Resolved from Koin on the first task bind, not at construction.
     */
    private val swipeStates by lazy { get<SwipeStateHelper>() }

    /**
     * The item's own viewType picks the layout: 1 is a header, every other value a task row.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutRes: Int

        // Example: viewType 1 inflates complete_item into a HeaderViewHolder; 0, 2 or any other
        // value inflates task_item into a TaskViewHolder.
        if (viewType != 0) {
            if (viewType != 1) {
                layoutRes = R.layout.task_item
            } else {
                layoutRes = R.layout.complete_item
            }
        } else {
            layoutRes = R.layout.task_item
        }

        val view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false)

        if (viewType == 1) {
            return HeaderViewHolder(view)
        } else {
            return TaskViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskViewHolder) {
            // The cast assumes every non-header row holds a TaskItem, matching the mapping in
            // onCreateViewHolder.
            val item = currentList[position] as TaskItem
            val binding = TaskItemBinding.bind(holder.itemView)
            // The same Task object goes into four tags; onClick tells task views from the header
            // by this tag type and changes this object directly.
            binding.itemTask.tag = item.task
            binding.isFavoriteButtonFrame.tag = item.task
            binding.isCompletedButtonFrame.tag = item.task
            binding.removeMenu.tag = item.task
            binding.taskTitleTextView.text = item.task.title
            binding.taskDescriptionTextView.text = item.task.description
            binding.isFavoritesTaskImageView.isSelected = item.task.isFavorite
            binding.isCompletedTaskCheckBox.isChecked = item.task.isCompleted
            binding.dateTextView.text = formatDate(item.task.date)
            binding.timeTextView.text = formatTime(item.task.time)
            binding.taskDescriptionTextView.visibility =
                if (item.task.description.isNotBlank()) View.VISIBLE else View.GONE
            binding.dateTextView.visibility =
                if (binding.dateTextView.text.isNotBlank()) View.VISIBLE else View.GONE
            binding.timeTextView.visibility =
                if (binding.timeTextView.text.isNotBlank()) View.VISIBLE else View.GONE
            // Example: a blank date with the time shown keeps the icon visible; only both hidden
            // removes it.
            binding.dateTimeImageView.visibility =
                if (binding.dateTextView.visibility != View.VISIBLE && binding.timeTextView.visibility != View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            binding.reminderImageView.visibility =
                if (item.task.reminders.isEmpty()) View.GONE else View.VISIBLE
            // A repeat value of 100 hides the repeat icon
            binding.repeatImageView.visibility =
                if (item.task.repeat == RepeatType.NONE.id) View.GONE else View.VISIBLE
            // The whole info strip goes only when all three icons are gone, e.g. a task with no
            // date, time or reminders and no repeat.
            binding.taskDateTimeInfoLinearLayout.visibility =
                if (binding.dateTimeImageView.visibility == View.GONE &&
                    binding.reminderImageView.visibility == View.GONE &&
                    binding.repeatImageView.visibility == View.GONE
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            binding.isFavoriteButtonFrame.setOnClickListener(this)
            binding.isCompletedButtonFrame.setOnClickListener(this)
            binding.removeMenu.setOnClickListener(this)
            binding.itemTask.setOnClickListener(this)

            // Restore the saved swipe state of this row, keyed by the item's text form
            val helper = swipeStates
            // Reads the holder's current adapter position, not the bound position; items with
            // equal toString share one saved state.
            val id = currentList[holder.absoluteAdapterPosition].toString()
            val swipeLayout = binding.root
            if (swipeLayout.layoutCount < 2) {
                swipeLayout.requestLayout()
            }
            // A recycled layout may still be filed under its previous row's id, so that entry is
            // removed before filing it under the new one.
            helper.layouts.values.remove(swipeLayout)
            helper.layouts[id] = swipeLayout
            // Stops any drag still running from the row this view showed before, ahead of applying
            // the saved state; dragHelper must be set by now.
            swipeLayout.aborted = true
            swipeLayout.dragHelper!!.abort()
            // Every later drag state change is saved under id, which is what the branch below
            // reads on the next bind.
            swipeLayout.setDragStateChangeListener { state -> helper.states[id] = state }
            // A first bind records state 0 and shows the row closed.
            if (!helper.states.containsKey(id)) {
                helper.states[id] = 0
                swipeLayout.close(false)
            } else {
                val state = helper.states[id]!!
                // States 0, 1 and 4 show the row closed
                if (state != 0 && state != 1 && state != 4) {
                    swipeLayout.open(false)
                } else {
                    swipeLayout.close(false)
                }
            }
            swipeLayout.setLockDrag(helper.lockedIds.contains(id))
            // A second layout request runs later from the view's message queue, after the open or
            // closed state above is applied.
            swipeLayout.post { binding.root.requestLayout() }
        }
        // Header rows carry the HeaderItem as tag, so onClick takes the header branch for them.
        if (holder is HeaderViewHolder) {
            val header = currentList[position] as HeaderItem
            val binding = CompleteItemBinding.bind(holder.itemView)
            binding.root.tag = header
            binding.counterTextView.text = header.counter
            binding.dropCompletedImageView.isSelected = header.isExpanded
            binding.root.setOnClickListener(this)
        }
    }

    /**
     * Any tag that is not a Task, such as the HeaderItem, counts as a header click.
     */
    override fun onClick(view: View) {
        val isTask = view.tag is Task
        val fragment = host.fragment

        if (isTask) {
            val task = view.tag as Task
            val viewId = view.id

            // Besides the checkbox, star and remove frames, any other tagged view, such as the row
            // itself, opens the task details when the activity is a MainActivity.
            if (viewId == R.id.isCompletedButtonFrame) {
                val frame = view as FrameLayout
                val checkbox = frame.findViewById<CheckBox>(R.id.isCompletedTaskCheckBox)
                val checkbox2 = frame.findViewById<CheckBox>(R.id.isCompletedTaskCheckBox)
                // The listener sits on the frame, so the checkbox inside it is flipped here and
                // its new value copied into the task.
                checkbox2!!.isChecked = !checkbox!!.isChecked
                task.isCompleted = checkbox2.isChecked

                // The task is saved 300 ms after the tap, on the IO dispatcher. It is the object
                // captured from the tag, with the checkbox's new state.
                fragment.mainHandler.postDelayed({
                    val viewModel = fragment.getViewModel()
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        toggleTaskCoroutine(viewModel, task)
                    }
                }, 300L)
            } else if (viewId == R.id.isFavoriteButtonFrame) {
                task.isFavorite = !task.isFavorite
                // The row's item holds this same object, so the new list would not redraw the star.
                view.findViewById<ImageView>(R.id.isFavoritesTaskImageView)!!.isSelected = task.isFavorite
                fragment.getViewModel().updateTask(task)
            } else if (viewId != R.id.removeMenu) {
                (fragment.activity as? MainActivity)?.showTaskDetails(task)
            } else {
                // The remove menu deletes right away, with no delay, on the IO dispatcher through
                // deleteTaskCoroutine.
                val viewModel = fragment.getViewModel()
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    deleteTaskCoroutine(viewModel, task)
                }
            }
        } else {
            val viewModel = fragment.getViewModel()
            val completedCount = viewModel.completedCount

            // A header click changes dropCompleted only while completedCount is nonzero.
            if (completedCount != 0) {
                viewModel.dropCompleted = !viewModel.dropCompleted

                // A null tasks value leaves only the flag changed; otherwise the first task goes
                // to updateTask, and a null first entry ends the click there.
                val tasks = viewModel.tasks.value
                if (tasks != null) {
                    val firstItem = tasks[0]
                    viewModel.updateTask(firstItem ?: return)
                }
            }
        }
    }
}
