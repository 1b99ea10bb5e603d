package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.evsanor.pressreader.android.search.SearchView;

import app.feed.callbacks.ReadingFlowListener;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import util.Dimens;

/**
 * The results of a search in the reading flow: the search bar with the query over the list of
 * found articles. Its owner runs the search and gives it a SearchFeed adapter.
 */
public class SearchResultsView extends FeedListView {

    public final SearchView searchInput;

    public SearchResultsView(NativePelriDor owner, ReadingFlowListener flowListener, PdfDocumentProvider pdfController,
                             ArticlePreviewLayoutManager previewLayoutManager) {
        super(owner, PreviewMode.Search, flowListener, pdfController, previewLayoutManager);
        searchInput = new SearchView(getContext());
        int headerHeight = Dimens.dpToPx(56);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP);
        params.topMargin = headerHeight;
        addView(searchInput, params);
        recyclerView.setPadding(0, headerHeight * 2, 0, 0);
    }

    /** The results view's own search bar is the block's search bar (null while the base view is built). */
    @Override
    public SearchView getSearchView() {
        return searchInput;
    }
}
