/*
 * Adds spacing pixels of top offset to the item at adapter position 0 and bottom offset to the
 * item at the last position. All other offsets are left as they are.
 */
package app.tasklist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ItemDecoration;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        RecyclerView owner;
        int position;
        // A view with no holder or no parent gets position -1, which matches neither edge.
        if (holder != null && (owner = (RecyclerView) view.getParent()) != null) {
            position = owner.getChildAdapterPosition(view);
        } else {
            position = -1;
        }
        int spacing = this.spacing;
        if (position == 0) {
            rect.top = spacing;
        }
        RecyclerView.ViewHolder holder2 = recyclerView.getChildViewHolder(view);
        RecyclerView owner2;
        int position2;
        if (holder2 != null && (owner2 = (RecyclerView) view.getParent()) != null) {
            position2 = owner2.getChildAdapterPosition(view);
        } else {
            position2 = -1;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Throws if the RecyclerView has no adapter.
        Intrinsics.checkNotNull(adapter);
        // In a one-item list, position 0 is also the last position, so that item gets both the top
        // and the bottom spacing.
        if (position2 == adapter.getItemCount() - 1) {
            rect.bottom = spacing;
        }
    }
}
