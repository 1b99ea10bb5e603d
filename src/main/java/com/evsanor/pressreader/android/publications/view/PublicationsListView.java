package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.pelridor.PelriDorConfig;
import app.publications.hub.BaseSearchSource;
import app.publications.hub.PublicationsListTab;
import app.publications.listeners.PublicationsListScrollListener;
import publications.hub.PublicationsListController;

/**
 * A list of publications, as a grid or a list. It shows the hub items of the given views and
 * tells its listener when the user has scrolled to the end, so that more can be loaded.
 */
public class PublicationsListView extends FrameLayout {

    /** Hears that the list has been scrolled to its end. */
    public interface OnScrollEndListener {
        void onScrollEnd(PublicationsListView view);
    }

    public final RecyclerView itemsRecycler;
    public ViewMode mode = ViewMode.Grid;
    public boolean haveIssues;
    public String query;
    public NewspaperFilter.Mode filterMode;
    public List<HubItemView<?>> publications = Collections.emptyList();
    private OnScrollEndListener listener;
    private int topOffset;
    /** The cover loads of the adapter that is shown now. */
    private final CompositeDisposable coverLoads = new CompositeDisposable();
    /** The list screen that shows this list; its cells are PublicationsListTab cells. */
    public PublicationsListController controller;

    public PublicationsListView(Context context) {
        this(context, null);
    }

    public PublicationsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsRecycler = new RecyclerView(context);
        itemsRecycler.setClipToPadding(false);
        addView(itemsRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        itemsRecycler.addOnScrollListener(new PublicationsListScrollListener(this));
        applyMode();
    }

    public RecyclerView getItemsRecycler() {
        return itemsRecycler;
    }

    public void setListener(OnScrollEndListener listener) {
        this.listener = listener;
    }

    /** Whether the listed publications open their issues rather than the latest one. */
    public void setHaveIssues(boolean haveIssues) {
        this.haveIssues = haveIssues;
    }

    public void setMode(ViewMode mode) {
        if (mode == null || mode == this.mode) {
            return;
        }
        this.mode = mode;
        applyMode();
    }

    /** Keeps the first row below a toolbar of the given height; the list scrolls under it. */
    public void setTopOffset(int offset) {
        topOffset = offset;
        itemsRecycler.setPadding(itemsRecycler.getPaddingLeft(), offset, itemsRecycler.getPaddingRight(), itemsRecycler.getPaddingBottom());
    }

    public int getTopOffset() {
        return topOffset;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (itemsRecycler.getAdapter() != null) {
            itemsRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        coverLoads.clear();
        super.onDetachedFromWindow();
    }

    /** Shows the hub items of the given views, for the search query and filter mode they came from. */
    public void showPublications(List<? extends HubItemView<?>> views, String query, NewspaperFilter.Mode filterMode) {
        this.publications = views != null ? new ArrayList<>(views) : Collections.<HubItemView<?>>emptyList();
        this.query = query;
        this.filterMode = filterMode;
        // A thumbnail with its title for each publication, at the size of a publication cell.
        PelriDorConfig config = PelriDorConfig.getInstance().getValue();
        Point cell = new Point(getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_width),
                getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_height));
        coverLoads.clear();
        BaseSearchSource adapter = new BaseSearchSource(config != null && config.imageBaseUrl != null ? config.imageBaseUrl : "",
                cell, true, coverLoads, filterMode) {
            @Override
            public Object createItem(Publication publication) {
                if (controller == null) {
                    return super.createItem(publication);
                }
                return new PublicationsListTab(controller, publication, publication, subscription, baseUrl, size.x, size.y);
            }
        };
        adapter.query = query;
        adapter.update(this.publications);
        itemsRecycler.setAdapter(adapter);
    }

    public void setPublications(List<? extends HubItemView<?>> views, String query, NewspaperFilter.Mode filterMode) {
        showPublications(views, query, filterMode);
    }

    public void setItems(List<? extends HubItemView<?>> views, String query, NewspaperFilter.Mode filterMode) {
        showPublications(views, query, filterMode);
    }

    /** Tells the listener when the list can scroll no further down. */
    public void handleScroll(RecyclerView recyclerView) {
        if (listener != null && recyclerView.getAdapter() != null
                && recyclerView.getAdapter().getItemCount() > 0
                && !recyclerView.canScrollVertically(1)) {
            listener.onScrollEnd(this);
        }
    }

    public static void handleScroll$default(PublicationsListView view, RecyclerView recyclerView) {
        view.handleScroll(recyclerView);
    }

    private void applyMode() {
        if (mode == ViewMode.Grid) {
            int columns = getResources().getInteger(R.integer.books_list_columns);
            itemsRecycler.setLayoutManager(new GridLayoutManager(getContext(), columns));
        } else {
            itemsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }
}
