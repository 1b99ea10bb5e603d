/*
 * Passes suggestion clicks and clear-history requests from the suggestions adapter on to the click
 * listener that is set on the suggestions view at that moment. The listener is fetched again on
 * every call, so one swapped in later still gets events, and while none is set the events are
 * dropped.
 */
package app.publications.listeners;

import com.evsanor.pressreader.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchSuggestionsClickForwarder implements SearchSuggestionsAdapter.SuggestionListener {
    public final SearchSuggestionsView searchSuggestionsView;

    public SearchSuggestionsClickForwarder(SearchSuggestionsView searchSuggestionsView) {
        this.searchSuggestionsView = searchSuggestionsView;
    }

    @Override
    public void onSuggestionClick(String str, boolean z) {
        // A null suggestion name throws before anything is forwarded; the boolean flag is passed
        // on unchanged.
        Intrinsics.checkNotNullParameter(str, "name");
        SearchSuggestionsView.ClickListener clickedListener = this.searchSuggestionsView.getClickedListener();
        if (clickedListener != null) {
            clickedListener.onSuggestionClick(str, z);
        }
    }

    @Override
    public void onClearHistory() {
        SearchSuggestionsView.ClickListener clickedListener = this.searchSuggestionsView.getClickedListener();
        if (clickedListener != null) {
            clickedListener.onClearHistory();
        }
    }
}
