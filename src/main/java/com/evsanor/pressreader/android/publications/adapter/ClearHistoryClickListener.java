package com.evsanor.pressreader.android.publications.adapter;

import android.view.View;

/** Sends a tap on the history header's clear button to the adapter's listener. */
public final class ClearHistoryClickListener implements View.OnClickListener {
    public final SearchSuggestionsAdapter.SuggestionViewHolder holder;

    public ClearHistoryClickListener(SearchSuggestionsAdapter.SuggestionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Read at click time like SuggestionClickListener; a null listener ignores the click.
        SearchSuggestionsAdapter.SuggestionListener listener = holder.getAdapter().listener;
        if (listener != null) {
            listener.onClearHistory();
        }
    }
}
