package app.tasklist;

import android.view.View;

import recycler.ItemHolder;

/**
 * Holder of the completed tasks' header (complete_item).
 */
public final class HeaderViewHolder extends ItemHolder {
    protected HeaderViewHolder(View view) {
        super(view);
    }
}
