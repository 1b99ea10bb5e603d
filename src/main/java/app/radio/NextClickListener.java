/*
 * Click handler that forwards every click to next() on the controller's view model and keeps no
 * state of its own.
 */
package app.radio;

import android.view.View;

/**
 * Skips to the next article.
 */
public final class NextClickListener implements View.OnClickListener {
    public final RadioListenViewController controller;

    public NextClickListener(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        RadioListenViewController.getViewModel(controller).next();
    }
}
