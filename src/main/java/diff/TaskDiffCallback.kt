/*
 * Tells DiffUtil how to match rows between two submitted lists: first by identity, through the
 * task id or by both rows being the header, then by content through equals.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.model.HeaderItem
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.model.ListItem
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.model.TaskItem

/**
 * Rows are the same row when they show the same task (by id) or are both the header; a row is redrawn when
 * anything it shows has changed.
 */
class TaskDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
        if (oldItem is TaskItem && newItem is TaskItem) oldItem.task.id == newItem.task.id
        else oldItem is HeaderItem && newItem is HeaderItem

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
}
