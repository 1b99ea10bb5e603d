/*
 * Shows a suggestion list in the suggestions view and reuses the adapter when it can. If the
 * recycler already holds a SearchSuggestionsAdapter, that adapter gets the new list. Otherwise a
 * new adapter is built for the list, given a click forwarder back to the view and set on the
 * recycler. The View argument is only checked for null, and the call returns Unit in every path
 * that does not throw.
 */
package app.publications.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;
import kotlin.Unit;

public final class SearchSuggestionsBinder extends Lambda implements Function1 {
    public final SearchSuggestionsView searchSuggestionsView;
    public final List suggestions;

    public SearchSuggestionsBinder(SearchSuggestionsView searchSuggestionsView, List list) {
        super(1);
        this.searchSuggestionsView = searchSuggestionsView;
        this.suggestions = list;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        SearchSuggestionsView view = this.searchSuggestionsView;
        List suggestions = this.suggestions;
        RecyclerView recyclerView = view.itemsRecycler;
        if (recyclerView != null) {
            RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
            SearchSuggestionsAdapter searchSuggestionsAdapter = null;
            // Any other adapter type, or no adapter at all, counts as absent, and it is then
            // replaced by a new SearchSuggestionsAdapter.
            if (currentAdapter instanceof SearchSuggestionsAdapter) {
                searchSuggestionsAdapter = (SearchSuggestionsAdapter) currentAdapter;
            }
            if (searchSuggestionsAdapter == null) {
                RecyclerView recyclerView2 = view.itemsRecycler;
                if (recyclerView2 != null) {
                    SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(suggestions);
                    // The forwarder is attached before the adapter is installed, and it routes
                    // both suggestion clicks and history clearing back to the view's click
                    // listener.
                    adapter.listener = new SearchSuggestionsClickForwarder(view);
                    recyclerView2.setAdapter(adapter);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
                throw null;
            }
            // Keeps the existing adapter, and with it its listener, and only hands it the new
            // list; how the rows refresh is left to updateSuggestions.
            searchSuggestionsAdapter.updateSuggestions(suggestions);
            return Unit.INSTANCE;
        }
        // An unset itemsRecycler throws UninitializedPropertyAccessException, and then no adapter
        // is touched.
        Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
        throw null;
    }
}
