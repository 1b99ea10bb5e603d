package scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the sticky header container once the list has scrolled past its first row and hides it
 * while the first row is on screen.
 */
public class StickyScrollListener extends RecyclerView.OnScrollListener {

    /** The toolbar the sticky container sits under. */
    public final View toolbar;
    public final View stickyContainer;

    public StickyScrollListener(View toolbar, View stickyContainer) {
        this.toolbar = toolbar;
        this.stickyContainer = stickyContainer;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.ViewHolder first = recyclerView.findViewHolderForAdapterPosition(0);
        boolean pastFirstRow = first == null || first.itemView.getBottom() <= 0;
        stickyContainer.setVisibility(pastFirstRow ? View.VISIBLE : View.GONE);
    }
}
