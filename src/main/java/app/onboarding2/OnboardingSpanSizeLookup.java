/*
 * Span rules for the onboarding grids: one view type fills a whole row and every other item takes
 * a single cell, looked up from the grid's current adapter.
 */
package app.onboarding2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class OnboardingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RecyclerView recyclerView;
    public final int columnCount;

    public OnboardingSpanSizeLookup(RecyclerView recyclerView, int columnCount) {
        this.recyclerView = recyclerView;
        this.columnCount = columnCount;
    }

    // Items of view type 2 span all columns, every other item takes one.
    @Override
    public int getSpanSize(int position) {
        // With no adapter attached every position gets one span; with a column count of 3, for
        // example, a type-2 item takes 3.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter != null && adapter.getItemViewType(position) == 2 ? columnCount : 1;
    }
}
