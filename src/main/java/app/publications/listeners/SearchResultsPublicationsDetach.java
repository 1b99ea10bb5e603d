/*
 * Undoes the observer registrations made by the setup lambda, which stores this object as the
 * view's clear action. When invoked, it removes the view from the view model's publications
 * LiveData and removes the view's search-state observer, then returns Unit.
 */
package app.publications.listeners;

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import java.util.Objects;
import app.hub.HomeViewContract;
import kotlin.Unit;

public final class SearchResultsPublicationsDetach extends Lambda implements Function0 {
    public final SearchResultsPublicationsView publicationsView;
    public final HomeViewContract viewModel;

    public SearchResultsPublicationsDetach(SearchResultsPublicationsView searchResultsPublicationsView, HomeViewContract homeViewContract) {
        super(0);
        this.publicationsView = searchResultsPublicationsView;
        this.viewModel = homeViewContract;
    }

    @Override
    public Object invoke() {
        SearchResultsPublicationsView view = this.publicationsView;
        HomeViewContract viewModel = this.viewModel;
        int i = SearchResultsPublicationsView.defaultOffset;
        // A null view throws NullPointerException here, before any observer is touched.
        Objects.requireNonNull(view);
        // removeObserver matches the exact instance that was registered, so the view and its
        // searchStateObserver field must be the same objects that were passed to observe.
        viewModel.getPublications().removeObserver(view);
        viewModel.getSearchState().removeObserver(view.searchStateObserver);
        return Unit.INSTANCE;
    }
}
