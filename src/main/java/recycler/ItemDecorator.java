package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's name for a RecyclerView.ItemDecoration.
 */
public abstract class ItemDecorator extends RecyclerView.ItemDecoration {
}
