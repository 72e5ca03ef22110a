package app.tasklist;

import recycler.ItemHolder;

/**
 * Holder built with a null view; the base class gets no item view.
 */
public final class HeaderViewHolder extends ItemHolder {
    protected HeaderViewHolder() {
        super(null);
    }
}
