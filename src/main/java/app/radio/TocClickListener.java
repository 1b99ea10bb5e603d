/*
 * Each click calls showTableOfContents() on the controller's view model; TableOfContentsObserver
 * builds the list dialog from the observed titles.
 */
package app.radio;

import android.view.View;

/**
 * The contents button lists the articles.
 */
public final class TocClickListener implements View.OnClickListener {
    public final RadioListenViewController controller;

    public TocClickListener(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        RadioListenViewController.getViewModel(controller).showTableOfContents();
    }
}
