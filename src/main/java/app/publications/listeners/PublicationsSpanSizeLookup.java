/*
 * Tells a GridLayoutManager how many columns each search-result item takes. Rows of view type 25
 * always take the full spanCount, rows of type 16 do so only when the adapter is a
 * PublicationsAdapter, and every other row takes one column.
 */
package app.publications.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import kotlin.jvm.internal.Intrinsics;
import app.publications.hub.PublicationsAdapter;

public final class PublicationsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SearchResultsPublicationsView publicationsView;
    /**
     * Returned as the span of full-width rows, so it must not exceed the layout manager's own span
     * count.
     */
    public final int spanCount;

    public PublicationsSpanSizeLookup(SearchResultsPublicationsView searchResultsPublicationsView, int i) {
        this.publicationsView = searchResultsPublicationsView;
        this.spanCount = i;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView recyclerView = this.publicationsView.itemsRecycler;
        Integer valueOf;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                valueOf = Integer.valueOf(adapter.getItemViewType(position));
            } else {
                // With no adapter the type stays null, neither full-width test matches, and the
                // item takes one column.
                valueOf = null;
            }
            // header rows span the full width of the grid
            int headerType2 = valueOf == null || valueOf.intValue() != 25 ? 0 : 1;
            // The adapter type matters only for type 16. For example, with spanCount 3 a type-16
            // row from a PublicationsAdapter gets 3 columns, while one from any other adapter gets
            // 1.
            boolean clarityHeaderType = adapter instanceof PublicationsAdapter && valueOf != null && valueOf.intValue() == 16;
            return (headerType2 != 0 || clarityHeaderType) ? this.spanCount : 1;
        } else {
            // Reading itemsRecycler before it has been set throws
            // UninitializedPropertyAccessException instead of returning a span.
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
    }
}
