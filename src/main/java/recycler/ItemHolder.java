package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's name for a RecyclerView.ViewHolder: the holder of one list row's view.
 */
public abstract class ItemHolder extends RecyclerView.ViewHolder {
    protected ItemHolder(View itemView) {
        super(itemView);
    }
}
