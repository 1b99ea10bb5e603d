package app.publications.listeners;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import app.hub.HomeViewContract;

/**
 * Rebinds the interests view on click, whatever view was clicked.
 */
public final class ClickHandler extends in.j_2 implements hn.l_2 {

    public final SearchResultsInterestsView view;
    public final androidx.lifecycle.k_2 owner;
    public final HomeViewContract viewModel;

    public ClickHandler(SearchResultsInterestsView view, androidx.lifecycle.k_2 owner, HomeViewContract contract) {
        super(1);
        this.view = view;
        this.owner = owner;
        this.viewModel = contract;
    }

    @Override
    public final Object h(Object obj) {
        View view = (View) obj;
        e7.p_2.e(view, "it");

        // Uses the owner and view model captured when the handler was created.
        SearchResultsInterestsView.bind(this.view, this.owner, this.viewModel);

        return vm.m_2.a;
    }
}
