/*
 * Writes the reading position into the controller's toolbar label whenever the observed article
 * index changes.
 */
package app.radio;

import androidx.lifecycle.Observer;

/**
 * Shows which article of how many is read, as "3 / 12".
 */
public final class CurrentPositionObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public CurrentPositionObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        Integer value = (Integer) t;
        if (controller.toolbarPosition != null && value != null) {
            // The index is zero-based, so 2 with 12 articles shows "3 / 12"; the count is read
            // fresh from the view model each time.
            controller.toolbarPosition.setText((value + 1) + " / " + RadioListenViewController.getViewModel(controller).getArticleCount());
        }
    }
}
