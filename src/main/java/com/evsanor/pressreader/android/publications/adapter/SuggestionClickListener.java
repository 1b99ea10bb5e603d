/*
 * Handles a click on a named suggestion row: it reads the adapter's listener at click time and
 * passes on the item's name and whether it is a HistoryItem.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.view.View;

import catalog.SearchItem;

public final class SuggestionClickListener implements View.OnClickListener {
    public final SearchSuggestionsAdapter.SuggestionViewHolder holder;
    public final SearchItem suggestion;
    public SuggestionClickListener(SearchSuggestionsAdapter.SuggestionViewHolder holder, SearchItem suggestion) {
        this.holder = holder;
        this.suggestion = suggestion;
    }

    @Override
    public final void onClick(View v) {
        SearchSuggestionsAdapter.SuggestionListener listener = holder.getAdapter().listener;
        if (listener != null) {
            // The cast needs a NamedItem; the adapter creates this listener only in its NamedItem
            // branch.
            listener.onSuggestionClick(((SearchItem.NamedItem) suggestion).getName(),
                    suggestion instanceof SearchItem.HistoryItem);
        }
    }
}
