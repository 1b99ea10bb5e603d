/*
 * Copies each observed title into the controller's toolbar title view.
 */
package app.radio;

import androidx.lifecycle.Observer;

/**
 * Puts the title in the toolbar.
 */
public final class ToolbarTitleObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public ToolbarTitleObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        String value = (String) t;
        if (controller.toolbarTitle != null) {
            // Null is passed through as well, which clears the text instead of keeping it; whether
            // the title is visible is left to MastheadObserver.
            controller.toolbarTitle.setText(value);
        }
    }
}
