package com.evsanor.pressreader.android.search;

import android.view.View;

import app.ui.listeners2.ActionClickListener;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The retry button of a search that found nothing or failed: a click rebuilds the set of
 * searchable issues in the background, then runs the query of searchView again
 * (ActionClickListener, SearchResultCallback). holder keeps the subscriptions of the retry.
 */
public class SearchRetryController {
    public final Holder holder = new Holder();
    public final SearchView searchView;

    public SearchRetryController(SearchView searchView, View retryButton) {
        this.searchView = searchView;
        retryButton.setOnClickListener(new ActionClickListener(this));
    }

    /** Submits the current query again. */
    public void retry() {
        searchView.setQuery(searchView.getQuery(), true);
    }

    /** The subscriptions of the running retry. */
    public static class Holder {
        public final CompositeDisposable disposables = new CompositeDisposable();
    }
}
