package recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers for the app's lists: how far a list has scrolled, how many rows are left below the last
 * one shown, and dropping the decorations a previous layout added.
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /** How far the list has scrolled as a fraction of distance: 0 at the top, 1 past it. */
    public static float getScrollFraction(RecyclerView recyclerView, int distance) {
        return utils.RecyclerViewUtils.scrollFraction(recyclerView, distance);
    }

    /** The toolbar's progress over the list, as getScrollFraction. */
    public static float computeProgress(RecyclerView recyclerView, int distance) {
        return getScrollFraction(recyclerView, distance);
    }

    /** Removes every item decoration, so a new one doesn't stack on the old ones. */
    public static void clearDecorations(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * The number of rows below the last one shown; -1 when the list has no adapter or no linear
     * (or grid) layout, or shows nothing yet.
     */
    public static int getScrollPosition(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (adapter == null || !(manager instanceof LinearLayoutManager)) {
            return -1;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last == RecyclerView.NO_POSITION) {
            return -1;
        }
        return adapter.getItemCount() - 1 - last;
    }

    /** getScrollPosition, under the name the search result carousels call. */
    public static int itemsLeftToEnd(RecyclerView recyclerView) {
        return getScrollPosition(recyclerView);
    }

    /** Readies the list for a new grid: the decorations of the previous layout are dropped. */
    public static void configure(RecyclerView recyclerView) {
        clearDecorations(recyclerView);
    }
}
