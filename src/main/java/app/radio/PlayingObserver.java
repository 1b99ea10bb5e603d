/*
 * Reflects the observed playing flag on the controller's view: the selected state of the play
 * button and the view's keep-screen-on flag change together.
 */
package app.radio;

import androidx.lifecycle.Observer;
import android.view.View;
import com.thanthi.dtnext.dtnextapplication.R;

/**
 * The play button shows pause (selected) while reading, and the screen stays on.
 */
public final class PlayingObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public PlayingObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        Boolean value = (Boolean) t;
        View view = controller.getView();
        // With no view, there is nothing to update.
        if (view == null) {
            return;
        }
        // Null counts as not playing, so the button is deselected and the screen is allowed to
        // turn off.
        boolean playing = Boolean.TRUE.equals(value);
        View play = view.findViewById(R.id.playback_control_play);
        if (play != null) {
            play.setSelected(playing);
        }
        view.setKeepScreenOn(playing);
    }
}
