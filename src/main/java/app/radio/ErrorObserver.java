/*
 * Turns each non-null error message from the observed data into a dialog on the controller with a
 * single OK button.
 */
package app.radio;

import androidx.lifecycle.Observer;
import com.thanthi.dtnext.dtnextapplication.R;

/**
 * Shows the error; OK or cancel closes the screen.
 */
public final class ErrorObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public ErrorObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        String value = (String) t;
        if (value != null) {
            // The positive and the cancel action each get their own FinishRunnable, so both ways
            // out run the same finishing step.
            controller.showDialog(value, controller.getString(R.string.btn_ok), null, new FinishRunnable(controller), new FinishRunnable(controller), null);
        }
    }
}
