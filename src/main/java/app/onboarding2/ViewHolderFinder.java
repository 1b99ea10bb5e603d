package app.onboarding2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the view holder bound to an adapter position in one grid.
 */
public final class ViewHolderFinder {
    public final RecyclerView recyclerView;

    public ViewHolderFinder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** The holder now bound to position, or null when that item has no view on screen. */
    public RecyclerView.ViewHolder h(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position);
    }
}
