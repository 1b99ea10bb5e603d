package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.callbacks.ReadingFlowListener;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import util.Dimens;

/**
 * A flow view over a feed that its owner names (similar articles and the like): below the
 * header bar, a collapsing header with the back button, the title, subtitle and followers, the
 * follow button and the share button.
 */
public class DataProviderView extends FeedListView {

    /** The collapsing header (data_provider_view), when the view has one. */
    public final View appBar;
    public final LinearLayout headerLayout;
    public final LinearLayout titleContainer;
    public final ImageView backButton;
    /** The view left of the title, which the title moves up to as the header collapses. */
    public final View leadingView;
    public final ImageView shareButton;
    public final TextView headerTitle;
    public final TextView subtitleView;
    public final TextView followersView;

    public DataProviderView(NativePelriDor owner, PreviewMode mode, ReadingFlowListener flowListener,
                            PdfDocumentProvider pdfController, ArticlePreviewLayoutManager previewLayoutManager,
                            boolean collapsingHeader) {
        super(owner, mode, flowListener, pdfController, previewLayoutManager);
        appBar = LayoutInflater.from(getContext()).inflate(R.layout.data_provider_view, this, false);
        headerLayout = appBar.findViewById(R.id.data_provider_header);
        titleContainer = appBar.findViewById(R.id.data_provider_title_container);
        backButton = appBar.findViewById(R.id.data_provider_back);
        leadingView = backButton;
        shareButton = appBar.findViewById(R.id.data_provider_share);
        headerTitle = appBar.findViewById(R.id.data_provider_title);
        subtitleView = appBar.findViewById(R.id.data_provider_subtitle);
        followersView = appBar.findViewById(R.id.data_provider_followers);
        final int headerHeight = Dimens.dpToPx(56);
        if (collapsingHeader) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
            params.topMargin = headerHeight;
            addView(appBar, params);
            // The list starts below both headers, whatever height the collapsing one takes.
            appBar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    recyclerView.setPadding(0, headerHeight + (bottom - top), 0, 0));
        }
    }

    /** Back leaves the view; share opens the flow's menu, which offers sharing. */
    public void setupHeader() {
        backButton.setOnClickListener(v -> owner.navigateBack());
        shareButton.setOnClickListener(v -> flowListener.onSettingsRequested());
    }
}
