/*
 * Carries the TaskListFragment that TaskListAdapter is created with.
 */
package app.tasklist;

public final class FragmentHolder {
    public final TaskListFragment fragment;

    public FragmentHolder(TaskListFragment taskListFragment) {
        this.fragment = taskListFragment;
    }
}
