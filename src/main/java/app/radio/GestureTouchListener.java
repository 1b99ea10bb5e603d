/*
 * Feeds every touch event to a GestureDetector and always reports the touch as consumed.
 */
package app.radio;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        this.detector.onTouchEvent(motionEvent);
        // Returning true keeps the rest of each gesture coming to this listener, which the
        // detector needs in order to see flings.
        return true;
    }
}
