/*
 * Click handler that forwards every click to skipForward() on the controller's view model and
 * keeps no state of its own.
 */
package app.radio;

import android.view.View;

/**
 * Skips 15 seconds ahead.
 */
public final class SkipForwardClickListener implements View.OnClickListener {
    public final RadioListenViewController controller;

    public SkipForwardClickListener(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        RadioListenViewController.getViewModel(controller).skipForward();
    }
}
