/*
 * Maps each Boolean heard to the visibility of the playback status view found in the controller's
 * view.
 */
package app.radio;

import androidx.lifecycle.Observer;
import android.view.View;
import com.thanthi.dtnext.dtnextapplication.R;

/**
 * The status line shows while the player waits for the speech engine.
 */
public final class BufferingObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public BufferingObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        Boolean value = (Boolean) t;
        View view = controller.getView();
        // While getView() returns null, the value is dropped.
        if (view == null) {
            return;
        }
        View status = view.findViewById(R.id.playback_control_status);
        if (status != null) {
            // Only TRUE shows it; false and null both hide it.
            status.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
        }
    }
}
