package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.collections.ui.FeedAdapter;
import app.feed.callbacks.ReadingFlowListener;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import util.Dimens;

/**
 * A flow view that lists a feed (the profile, the bookmarks, the home feed): a header bar with
 * the title, the toolbar actions and the menu button over the feed's list, and a text shown
 * instead of the list while the feed is empty.
 */
public abstract class FeedListView extends FlowBlockListView {

    public final NativePelriDor owner;
    public final PreviewMode mode;
    public final ReadingFlowListener flowListener;
    public final PdfDocumentProvider pdfController;
    public final ArticlePreviewLayoutManager previewLayoutManager;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final LinearLayout headerContainer;
    public final TextView toolbarTitle;
    public final LinearLayout toolbarActions;
    public final ImageView menuButton;
    public final TextView emptyView;

    public FeedListView(NativePelriDor owner, PreviewMode mode, ReadingFlowListener flowListener,
                        PdfDocumentProvider pdfController, ArticlePreviewLayoutManager previewLayoutManager) {
        super(owner.getContext());
        this.owner = owner;
        this.mode = mode;
        this.flowListener = flowListener;
        this.pdfController = pdfController;
        this.previewLayoutManager = previewLayoutManager;
        // The theme's card background (the dark home feed's is its window colour), on which the
        // cards' themed texts are readable; white where the theme gives none.
        android.content.res.TypedArray attrs = getContext().obtainStyledAttributes(new int[]{R.attr.feedCardBackground});
        int background = attrs.getColor(0, Color.WHITE);
        attrs.recycle();
        setBackgroundColor(background);

        int headerHeight = Dimens.dpToPx(56);
        int buttonSize = Dimens.dpToPx(40);
        headerContainer = new LinearLayout(getContext());
        headerContainer.setOrientation(LinearLayout.HORIZONTAL);
        headerContainer.setGravity(Gravity.CENTER_VERTICAL);
        headerContainer.setBackgroundColor(background);
        toolbarTitle = new TextView(getContext());
        toolbarTitle.setSingleLine(true);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
        toolbarTitle.setPadding(Dimens.dpToPx(16), 0, Dimens.dpToPx(8), 0);
        headerContainer.addView(toolbarTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        toolbarActions = new LinearLayout(getContext());
        toolbarActions.setOrientation(LinearLayout.HORIZONTAL);
        headerContainer.addView(toolbarActions, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize));
        // The header carries the block's search bar; the results view shows its own below it.
        if (getSearchView() != null) {
            toolbarActions.addView(getSearchView());
        }
        menuButton = new ImageView(getContext());
        menuButton.setImageResource(R.drawable.ic_more);
        menuButton.setScaleType(ImageView.ScaleType.CENTER);
        menuButton.setVisibility(GONE);
        menuButton.setOnClickListener(v -> flowListener.onSettingsRequested());
        headerContainer.addView(menuButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));

        emptyView = new TextView(getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.newsfeed_recommended_card_halfempty);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, headerHeight, 0, 0);
    }

    /** The reading mode the flow is in while this view is on top. */
    public PreviewMode getMode() {
        return mode;
    }

    /** Shows title in the header, followed by subtitle when there is one. */
    public void setTitle(String title, String subtitle) {
        toolbarTitle.setText(TextUtils.isEmpty(subtitle) ? title : title + " · " + subtitle);
    }

    /** Shows the empty text instead of the list while the adapter holds no rows. */
    public void updateEmptyState() {
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        recyclerView.setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
