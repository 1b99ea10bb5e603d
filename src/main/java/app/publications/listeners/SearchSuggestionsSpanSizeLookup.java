/*
 * Gives title rows of the suggestions grid two columns and every other row one column, which also
 * covers every row when the recycler has no adapter.
 */
package app.publications.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

public final class SearchSuggestionsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SearchSuggestionsView searchSuggestionsView;

    public SearchSuggestionsSpanSizeLookup(SearchSuggestionsView searchSuggestionsView) {
        this.searchSuggestionsView = searchSuggestionsView;
    }

    @Override
    public int getSpanSize(int i) {
        RecyclerView.Adapter adapter = this.searchSuggestionsView.getItemsRecycler().getAdapter();
        // Titles are recognized by the ordinal of ViewType.Title, so the adapter's view types must
        // be those ordinals; for example, a title at position 0 returns 2 and a suggestion at
        // position 1 returns 1.
        return (adapter == null || adapter.getItemViewType(i) != SearchSuggestionsAdapter.ViewType.Title.ordinal()) ? 1 : 2;
    }
}
