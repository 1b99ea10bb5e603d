/*
 * Click handler that forwards every click to previous() on the controller's view model, the same
 * call that SwipeRightFunction makes.
 */
package app.radio;

import android.view.View;

/**
 * Goes back to the previous article.
 */
public final class PrevClickListener implements View.OnClickListener {
    public final RadioListenViewController controller;

    public PrevClickListener(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        RadioListenViewController.getViewModel(controller).previous();
    }
}
