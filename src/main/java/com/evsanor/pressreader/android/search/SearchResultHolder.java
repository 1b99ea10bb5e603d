package com.evsanor.pressreader.android.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the search results that shows one publication; a tap on it goes to the results
 * screen (searchHandler), which opens the publication.
 */
public class SearchResultHolder extends RecyclerView.ViewHolder {
    public final SearchResultsHandler searchHandler;

    public SearchResultHolder(View itemView, SearchResultsHandler searchHandler) {
        super(itemView);
        this.searchHandler = searchHandler;
    }
}
