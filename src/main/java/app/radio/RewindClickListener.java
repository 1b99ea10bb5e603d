/*
 * Click handler that forwards every click to rewind() on the controller's view model and keeps no
 * state of its own.
 */
package app.radio;

import android.view.View;

/**
 * Goes back 15 seconds.
 */
public final class RewindClickListener implements View.OnClickListener {
    public final RadioListenViewController controller;

    public RewindClickListener(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        RadioListenViewController.getViewModel(controller).rewind();
    }
}
