/*
 * Calls the controller's finish() on each TRUE value heard.
 */
package app.radio;

import androidx.lifecycle.Observer;

/**
 * Closes the screen when the view model asks.
 */
public final class CloseObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public CloseObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        Boolean value = (Boolean) t;
        // Boolean.TRUE.equals keeps a null value from unboxing into a NullPointerException; false
        // and null do nothing.
        if (Boolean.TRUE.equals(value)) {
            controller.finish();
        }
    }
}
