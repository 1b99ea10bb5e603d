/*
 * Each click calls nextSpeed() on the controller's view model; the listener itself does not
 * remember the current speed.
 */
package app.radio;

import android.view.View;

/**
 * Steps to the next reading speed.
 */
public final class SpeedClickListener implements View.OnClickListener {
    public final RadioListenViewController controller;

    public SpeedClickListener(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        RadioListenViewController.getViewModel(controller).nextSpeed();
    }
}
