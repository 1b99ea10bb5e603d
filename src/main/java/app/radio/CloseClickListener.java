package app.radio;

import android.view.View;

/**
 * The close button stops reading and closes the screen.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final RadioListenViewController controller;

    public CloseClickListener(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        RadioListenViewController.getViewModel(controller).close();
    }
}
