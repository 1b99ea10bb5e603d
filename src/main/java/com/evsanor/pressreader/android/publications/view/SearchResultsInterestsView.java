package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.lang.ref.WeakReference;

import app.hub.HomeViewContract;
import app.navigation2.NavigationHost;
import app.publications.hub.SectionAdapter;
import app.publications.listeners.FilterScrollListener;
import app.publications.listeners.InterestCellBinder;
import app.publications.listeners.ItemsObserver;
import app.publications.listeners.PublicationsInterestListener;
import app.publications.listeners.RemoveInterestObserversAction;
import app.publications.listeners.SearchResultsInterestsObserver;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The Interests page of the search pager: the interests found for the query in a grid, with the
 * search's status line over it. Scrolling hides the keyboard and loads more interests near the
 * end; a tap selects the interest (PublicationsInterestListener).
 */
public class SearchResultsInterestsView extends FrameLayout {
    public WeakReference<HomeViewContract> viewModelRef = new WeakReference<>(null);
    public final RecyclerView itemsRecycler;
    public final LoadingStatusView loadingStatusView;
    public final SectionAdapter adapter;
    /** Removes the observers of the last bind; run before the next bind. */
    public Function0<Unit> onClear;

    /** The host is the activity, which is the view's context. */
    public SearchResultsInterestsView(NavigationHost host) {
        super((Context) host);
        Context context = getContext();
        InterestCellBinder binder = new InterestCellBinder();
        binder.listener = new PublicationsInterestListener(this);
        this.adapter = new SectionAdapter(binder, false);

        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new GridLayoutManager(context, getResources().getInteger(R.integer.publications_column_count)));
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new FilterScrollListener(this));
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.itemsRecycler = recycler;

        LoadingStatusView statusView = new LoadingStatusView(context);
        statusView.hide();
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.loadingStatusView = statusView;
    }

    /**
     * Shows the model's interests search in the view for as long as owner lives: its status on
     * the status line and its interests in the grid. The observers of an earlier bind are removed
     * first.
     */
    public static void bind(SearchResultsInterestsView view, LifecycleOwner owner, HomeViewContract viewModel) {
        Function0<Unit> onClear = view.onClear;
        if (onClear != null) {
            onClear.invoke();
        }
        view.viewModelRef = new WeakReference<>(viewModel);
        Observer statusObserver = new SearchResultsInterestsObserver<>(view);
        Observer interestsObserver = new ItemsObserver<>(view);
        viewModel.getStatus().observe(owner, statusObserver);
        viewModel.getInterests().observe(owner, interestsObserver);
        view.onClear = new RemoveInterestObserversAction(view, statusObserver, interestsObserver);
    }
}
