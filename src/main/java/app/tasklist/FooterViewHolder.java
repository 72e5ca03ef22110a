/*
 * A RecyclerView view holder built by passing null as its item view.
 */
package app.tasklist;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class FooterViewHolder extends ViewHolder {
    protected FooterViewHolder() {
        super(null);
    }
}
