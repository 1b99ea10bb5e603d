package app.radio;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every touch on the radio screen, so none reaches the screens beneath it.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
