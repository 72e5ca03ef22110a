/*
 * Keeps the inflated row view so the RecyclerView can reuse it; it adds no fields or behaviour of
 * its own.
 */
package app.tasklist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a task row (task_item); TaskListAdapter binds it through TaskItemBinding.
 */
public final class TaskViewHolder extends RecyclerView.ViewHolder {
    public TaskViewHolder(View view) {
        super(view);
    }
}
