/*
 * Every insert, removal or full change works out the shown child again from the adapter's current
 * count, so it does not matter how a change is split into ranges.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.tasklist.TaskListFragment;

/**
 * Watches a task list page's adapter: the page's switcher shows the empty state while the list has no rows,
 * else the list.
 */
public final class DataObserver extends RecyclerView.AdapterDataObserver {
    public final TaskListFragment fragment;

    public DataObserver(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        showListOrEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        showListOrEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        showListOrEmptyState();
    }

    private void showListOrEmptyState() {
        RecyclerView.Adapter<?> adapter = fragment.binding.taskListRecyclerview.getAdapter();
        // A missing adapter counts as empty. For example, removing the last row gives a count of
        // 0, so child 1, the empty state, is shown.
        fragment.binding.viewSwitcher.setDisplayedChild(adapter == null || adapter.getItemCount() == 0 ? 1 : 0);
    }
}
