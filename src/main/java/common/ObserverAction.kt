/*
 * Called with the task list, it reads the favourites flag from the page's arguments and the query
 * and collapse state from the page's view model, then builds the rows and submits them to the
 * adapter. completedCount is written back on every call, so it counts only the completed tasks
 * that pass the filter.
 */
package common

import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import app.tasklist.TaskListAdapter
import app.tasklist.TaskListFragment
import callbacks.ValueCallback
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.model.HeaderItem
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.model.ListItem
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.model.TaskItem

/**
 * Turns the stored tasks into a task list page's rows: the tasks the page shows (only the favourites on the
 * favourites page, and only those whose title or description holds the search query), open ones first, then the
 * completed tasks' header with their count and, unless they are collapsed, the completed tasks. It also sets the
 * page's empty-state text.
 */
class ObserverAction(
    private val fragment: TaskListFragment,
    private val adapter: TaskListAdapter,
) : ValueCallback {

    override fun onValue(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val tasks = value as List<Task>
        val viewModel = fragment.getViewModel()
        val onlyFavorites = fragment.requireArguments().getBoolean("SHOW_ONLY_FAVORITE")
        val query = viewModel.searchQuery
        val shown = tasks.filter {
            (!onlyFavorites || it.isFavorite) &&
                (query.isBlank() || it.title.contains(query, true) || it.description.contains(query, true))
        }
        // partition keeps each side in input order, so open rows and completed rows keep the order
        // of the stored list.
        val (completed, open) = shown.partition { it.isCompleted }
        val items = ArrayList<ListItem>()
        open.mapTo(items) { TaskItem(it) }
        if (completed.isNotEmpty()) {
            // The header appears only when at least one shown task is completed. For example, 3
            // completed tasks with dropCompleted true give a header reading "3" and no completed
            // rows below it.
            items.add(HeaderItem(completed.size.toString(), !viewModel.dropCompleted))
            if (!viewModel.dropCompleted) {
                completed.mapTo(items) { TaskItem(it) }
            }
        }
        viewModel.completedCount = completed.size
        adapter.submitList(items)
        fragment.binding.emptyStringTextView.setText(fragment.emptyMessageRes)
    }
}
