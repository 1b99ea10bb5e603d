package com.evsanor.pressreader.android.oem.viewcontroller.kym;

import android.os.Bundle;

import app.articleview.WebViewerFragment;

/**
 * The web viewer KymNavigation opens purchase pages and external links in; the URL comes in the
 * args under WebViewerFragment.EXTRA_URL.
 */
public final class KymWebViewerViewController extends WebViewerFragment {

    public KymWebViewerViewController(Bundle args) {
        super(args);
    }
}
