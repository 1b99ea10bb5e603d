package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import app.pelridor.PelriDorConfig;
import app.publications.hub.SearchSource;
import app.publications.listeners.PublicationsSectionScrollListener;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import util.Dimens;

/**
 * A row of publication covers that scrolls sideways (a section of the catalogue, the publications
 * found by a search): getLayoutId()'s layout with the list (itemsRecycler) under it, filled by the
 * adapter createAdapter makes for covers of imageWidth() x imageHeight(). A scroll of the row is
 * reported to the scroll listener; getRecyclerState() keeps its position for a later setData/show.
 */
public class PublicationsSectionView extends LinearLayout {

    /** Hears that the row of a section was scrolled. */
    public interface OnSectionScrollListener {
        void onScrolled(PublicationsSectionView view);
    }

    /** The models of the covers keep their loads here; cleared when the view leaves the window. */
    public final CompositeDisposable subscription = new CompositeDisposable();
    private final RecyclerView itemsRecycler;
    public SearchSource adapter;
    private OnSectionScrollListener scrollListener;

    public PublicationsSectionView(Context context) {
        this(context, null);
    }

    public PublicationsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        itemsRecycler = new RecyclerView(context);
        itemsRecycler.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The first cover lines up with the section's header; the row scrolls under the margin.
        itemsRecycler.setPadding(Dimens.dpToPx(16), 0, Dimens.dpToPx(16), 0);
        itemsRecycler.setClipToPadding(false);
        final int spacing = getSpacingDecorationDp();
        itemsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = spacing;
            }
        });
        itemsRecycler.addOnScrollListener(new PublicationsSectionScrollListener(this));
        addView(itemsRecycler);
        createSectionAdapter(null);
    }

    /** The layout above the row; it may be empty. */
    public int getLayoutId() {
        return R.layout.publications_viewpager2_nested_carousel_view;
    }

    public int imageWidth() {
        return Dimens.dpToPx(120);
    }

    public int imageHeight() {
        return Dimens.dpToPx(160);
    }

    /** The space between two covers, in pixels. */
    public int getSpacingDecorationDp() {
        return Dimens.dpToPx(8);
    }

    /** The adapter of the row: covers from imageBaseUrl at pageSize, for filter's mode. */
    public SearchSource createAdapter(String imageBaseUrl, Point pageSize, NewspaperFilter.Mode filter) {
        return new SearchSource(imageBaseUrl, pageSize, true, subscription, filter);
    }

    private void createSectionAdapter(NewspaperFilter.Mode mode) {
        PelriDorConfig config = PelriDorConfig.getInstance().getValue();
        String imageBaseUrl = config != null && config.imageBaseUrl != null ? config.imageBaseUrl : "";
        // Before a section is bound, its covers are those of all publications.
        adapter = createAdapter(imageBaseUrl, new Point(imageWidth(), imageHeight()), mode != null ? mode : NewspaperFilter.Mode.All);
        itemsRecycler.setAdapter(adapter);
    }

    public RecyclerView getItemsRecycler() {
        return itemsRecycler;
    }

    public void setScrollListener(OnSectionScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Shows newspapers (rows, or publications each made a row), found for query, at the position
     * state kept, for mode.
     */
    public void setData(List<?> newspapers, String query, Parcelable state, NewspaperFilter.Mode mode) {
        if (mode != null && mode != adapter.viewMode) {
            createSectionAdapter(mode);
        }
        List<HubItemView<?>> rows = new ArrayList<>();
        if (newspapers != null) {
            for (Object newspaper : newspapers) {
                if (newspaper instanceof HubItemView) {
                    rows.add((HubItemView<?>) newspaper);
                } else if (newspaper instanceof Publication) {
                    rows.add(new HubItemView.Publication(new HubItem.Newspaper((Publication) newspaper, true, false, false, false)));
                }
            }
        }
        show(rows, query, state);
    }

    /** setData for the mode of filter. */
    public void setData(List<?> newspapers, String query, Parcelable state, NewspaperFilter filter) {
        setData(newspapers, query, state, filter != null ? filter.mode : null);
    }

    /** Shows rows, found for query, at the position state kept (the start without one). */
    public void show(List<? extends HubItemView<?>> rows, String query, Parcelable state) {
        adapter.query = query;
        adapter.update(rows);
        RecyclerView.LayoutManager layoutManager = itemsRecycler.getLayoutManager();
        if (layoutManager != null) {
            if (state != null) {
                layoutManager.onRestoreInstanceState(state);
            } else {
                layoutManager.scrollToPosition(0);
            }
        }
    }

    /** The scroll position of the row, for a later setData or show. */
    public Parcelable getRecyclerState() {
        RecyclerView.LayoutManager layoutManager = itemsRecycler.getLayoutManager();
        return layoutManager != null ? layoutManager.onSaveInstanceState() : null;
    }

    /** A scroll of the row (recyclerView) is reported to the scroll listener, when there is one. */
    public void handleScroll(RecyclerView recyclerView) {
        if (scrollListener != null && recyclerView == itemsRecycler) {
            scrollListener.onScrolled(this);
        }
    }

    /** handleScroll in the form PublicationsSectionScrollListener calls it. */
    public static void handleScroll$default(PublicationsSectionView view, RecyclerView recyclerView) {
        view.handleScroll(recyclerView);
    }

    @Override
    protected void onDetachedFromWindow() {
        subscription.clear();
        super.onDetachedFromWindow();
    }
}
