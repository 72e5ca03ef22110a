package app.tasklist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Holder of the completed tasks' header (complete_item).
 */
public final class HeaderViewHolder extends ViewHolder {
    protected HeaderViewHolder(View view) {
        super(view);
    }
}
