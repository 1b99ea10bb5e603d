package com.evsanor.pressreader.android.reading.nativeflow.flows;

import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import app.feed.callbacks.ReadingFlowListener;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;

/**
 * The articles of one opinion in the reading flow; its owner gives it an OpinionFeed adapter.
 */
public class OpinionView extends FeedListView {

    public OpinionView(NativePelriDor owner, ReadingFlowListener flowListener, PdfDocumentProvider pdfController,
                       ArticlePreviewLayoutManager previewLayoutManager) {
        super(owner, PreviewMode.Opinion, flowListener, pdfController, previewLayoutManager);
    }
}
