/*
 * Kotlin one-argument click function that calls SearchResultsInterestsView.bind again, whichever
 * view is clicked. It passes the view, lifecycle owner and view model captured at construction,
 * then returns Unit.
 */
package app.publications.listeners;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import app.hub.HomeViewContract;

public final class ClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final SearchResultsInterestsView view;
    public final androidx.lifecycle.LifecycleOwner owner;
    public final HomeViewContract viewModel;

    public ClickHandler(SearchResultsInterestsView view, androidx.lifecycle.LifecycleOwner owner, HomeViewContract contract) {
        super(1);
        this.view = view;
        this.owner = owner;
        this.viewModel = contract;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // The clicked view must be non-null but plays no other part.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");

        SearchResultsInterestsView.bind(this.view, this.owner, this.viewModel);

        return kotlin.Unit.INSTANCE;
    }
}
