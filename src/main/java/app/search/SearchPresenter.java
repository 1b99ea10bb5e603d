package app.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Feeds a search screen's adapter: items holds everything the screen can show; while a query is
 * active (ResultConsumer sets active and query as the text changes) the adapter gets only the
 * items whose text contains the query, ignoring case, and otherwise all of them.
 */
public class SearchPresenter {
    public final RecyclerView.Adapter adapter;
    public final List<Object> items = new ArrayList<>();
    public boolean active;
    public String query = "";

    public SearchPresenter(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    /** Refills the adapter from items for the current query; the caller has cleared it. */
    public void applyFilter() {
        SearchAdapter searchAdapter = (SearchAdapter) adapter;
        String needle = query.toLowerCase(Locale.ROOT);
        for (Object item : items) {
            if (!active || String.valueOf(item).toLowerCase(Locale.ROOT).contains(needle)) {
                searchAdapter.items.add(item);
            }
        }
        searchAdapter.notifyDataSetChanged();
    }
}
