package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.os.Parcelable;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import app.core.Resource;
import app.hub.HomeViewContract;
import app.publications.listeners.PublicationsSpanSizeLookup;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import loading.LoadingStatusBinder;

/**
 * The Publications page of the search pager: a grid of the publications found, with a status line
 * over it (searching, error, nothing found). SearchResultsPublicationsSetup installs the grid's
 * adapter once the view is laid out and registers this view on the model's publications; onClear
 * holds the matching SearchResultsPublicationsDetach. The grid's scroll position is kept in the
 * model's scroll states under viewStateKey while the view is away.
 */
public class SearchResultsPublicationsView extends FrameLayout implements Observer<Resource<PublicationsSearchResult>> {
    /** Bottom offset of the grid until setBottomOffset gives the pager's footer height. */
    public static final int defaultOffset = 0;

    /** Set by the pager adapter on every bind; held weakly so the view does not keep the model. */
    public WeakReference<HomeViewContract> viewModelRef = new WeakReference<>(null);

    public RecyclerView itemsRecycler;

    public LoadingStatusView loadingStatusView;

    /** Space between two covers of the grid, in pixels. */
    public final int itemSpacing;

    /** Cover loads of the grid's cells; cleared when the view leaves the window. */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    /** Undoes the observers of the last setup; run and cleared before the next setup. */
    public Function0<Unit> onClear;

    /** Key of the grid's scroll position in the model's scroll states. */
    public final String viewStateKey = "search_publications";

    /** The search's loading and error states go to the status line while a search runs. */
    public final Observer<Resource<?>> searchStateObserver = new Observer<Resource<?>>() {
        @Override
        public void onChanged(Resource<?> resource) {
            if (resource instanceof Resource.Loading || resource instanceof Resource.Error) {
                LoadingStatusBinder.bind(resource, loadingStatusView, getContext().getString(R.string.searching));
            }
        }
    };

    public SearchResultsPublicationsView(Context context) {
        super(context);
        int columnCount = getResources().getInteger(R.integer.publications_column_count);
        this.itemSpacing = getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing);

        RecyclerView recycler = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, columnCount);
        layoutManager.setSpanSizeLookup(new PublicationsSpanSizeLookup(this, columnCount));
        recycler.setLayoutManager(layoutManager);
        recycler.setClipToPadding(false);
        recycler.setPadding(itemSpacing, itemSpacing, itemSpacing, defaultOffset);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.itemsRecycler = recycler;

        LoadingStatusView statusView = new LoadingStatusView(context);
        statusView.hide();
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.loadingStatusView = statusView;
    }

    public Function0<Unit> getOnClear() {
        return onClear;
    }

    public void setOnClear(Function0<Unit> onClear) {
        this.onClear = onClear;
    }

    /** Keeps the last covers clear of what overlaps the pager's bottom (the footer buttons). */
    public void setBottomOffset(int offset) {
        RecyclerView recycler = this.itemsRecycler;
        recycler.setPadding(recycler.getPaddingLeft(), recycler.getPaddingTop(), recycler.getPaddingRight(), offset);
    }

    /**
     * A new publications result: the status line shows searching, the error, or "nothing found"
     * for a result without newspapers, and the grid redraws from the model.
     */
    @Override
    public void onChanged(Resource<PublicationsSearchResult> resource) {
        if (resource == null) {
            return;
        }
        PublicationsSearchResult result = resource.getData();
        List<?> newspapers = result != null ? result.getNewspapers().getData() : null;
        if (resource instanceof Resource.Success && (newspapers == null || newspapers.isEmpty())) {
            loadingStatusView.showMessage(getContext().getString(R.string.local_store_nothing_found), false);
        } else {
            LoadingStatusBinder.bind(resource, loadingStatusView, getContext().getString(R.string.searching));
        }
        RecyclerView.Adapter<?> adapter = itemsRecycler.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The scroll position is kept for SearchResultsPublicationsSetup to restore.
        HomeViewContract viewModel = viewModelRef.get();
        RecyclerView.LayoutManager layoutManager = itemsRecycler.getLayoutManager();
        if (viewModel != null && layoutManager != null) {
            Map<String, Parcelable> scrollStates = viewModel.getScrollStates();
            if (scrollStates != null) {
                scrollStates.put(viewStateKey, layoutManager.onSaveInstanceState());
            }
        }
        subscriptions.clear();
        super.onDetachedFromWindow();
    }
}
