package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.graphics.Point;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import app.hub.HubViewModelContract;
import app.publications.hub.PublicationDetailsAdapter;
import app.publications.listeners.SpanSizeLookup;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import x3.GridSizing;

/**
 * A page of the publication details pager: a grid of the publication's issues (the issue-date
 * page, with the auto-download and service-selection rows over it when headers are shown), or of
 * its supplements or editions. setData installs a PublicationDetailsAdapter for the list; the
 * offsets keep the grid clear of the masthead and of the footer buttons.
 */
public class PublicationDetailsView extends FrameLayout {

    public RecyclerView itemsRecycler;

    public final int columnCount;

    /** Space between two covers of the grid, in pixels. */
    public int itemSpacing;

    /** Cover loads of the grid's cells; cleared when the view leaves the window. */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public PublicationDetailsView(Context context) {
        super(context);
        this.columnCount = getResources().getInteger(R.integer.publications_column_count);
        RecyclerView recycler = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, columnCount);
        layoutManager.setSpanSizeLookup(new SpanSizeLookup(this, columnCount));
        recycler.setLayoutManager(layoutManager);
        recycler.setClipToPadding(false);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.itemsRecycler = recycler;
    }

    public void setTopOffset(int offset) {
        itemsRecycler.setPadding(itemsRecycler.getPaddingLeft(), offset, itemsRecycler.getPaddingRight(), itemsRecycler.getPaddingBottom());
    }

    public void setBottomOffset(int offset) {
        itemsRecycler.setPadding(itemsRecycler.getPaddingLeft(), itemsRecycler.getPaddingTop(), itemsRecycler.getPaddingRight(), offset);
    }

    /** The grid's space at both edges and between two covers. */
    public void setRecyclerHorizontalPaddings(int edgePadding, int cellSpacing) {
        this.itemSpacing = cellSpacing;
        itemsRecycler.setPadding(edgePadding, itemsRecycler.getPaddingTop(), edgePadding, itemsRecycler.getPaddingBottom());
    }

    /** The issues of the publication: the cells show their dates when headers are shown. */
    public void setData(List<HubItem.Newspaper> newspapers, LifecycleOwner lifecycleOwner, HubViewModelContract viewModel, boolean showHeaders) {
        setData(newspapers, lifecycleOwner, viewModel, showHeaders, false);
    }

    public void setData(List<HubItem.Newspaper> newspapers, LifecycleOwner lifecycleOwner, HubViewModelContract viewModel, boolean showHeaders, boolean compactMode) {
        setData(newspapers, lifecycleOwner, viewModel, showHeaders, compactMode, showHeaders, true);
    }

    /**
     * Shows newspapers in a new adapter, as covers of the grid's cell width (height 1.29 times
     * that); with showHeaders the auto-download and service-selection rows come first.
     */
    public void setData(List<HubItem.Newspaper> newspapers, LifecycleOwner lifecycleOwner, HubViewModelContract viewModel, boolean showHeaders, boolean compactMode, boolean replaceTitleWithDate, boolean showCovers) {
        // Before layout the view has no width; the screen's width stands for it then.
        int width = getMeasuredWidth() > 0 ? getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels;
        int availableWidth = width - itemsRecycler.getPaddingLeft() - itemsRecycler.getPaddingRight();
        int cellWidth = Math.max(1, GridSizing.itemWidth(itemSpacing, columnCount, availableWidth, columnCount));
        Point size = new Point(cellWidth, (int) (cellWidth * 1.29F));
        PublicationDetailsAdapter adapter = new PublicationDetailsAdapter(size, compactMode, subscriptions, lifecycleOwner, viewModel, showHeaders, NewspaperFilter.Mode.LatestIssueDates, replaceTitleWithDate, showCovers);
        List<HubItemView<?>> rows = new ArrayList<>();
        if (showHeaders) {
            rows.add(new HubItemView.AutoDownloadHeader());
            rows.add(new HubItemView.ServiceSelectionHeader());
        }
        if (newspapers != null) {
            for (HubItem.Newspaper newspaper : newspapers) {
                rows.add(new HubItemView.Publication(newspaper));
            }
        }
        adapter.update(rows);
        itemsRecycler.setAdapter(adapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        subscriptions.clear();
        super.onDetachedFromWindow();
    }
}
