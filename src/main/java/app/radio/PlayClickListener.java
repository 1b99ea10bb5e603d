package app.radio;

import android.view.View;

/**
 * Play pauses while reading and reads on while paused.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final RadioListenViewController controller;

    public PlayClickListener(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        RadioListenViewController.getViewModel(controller).togglePlay();
    }
}
