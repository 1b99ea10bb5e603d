package publications.home;

import android.view.MotionEvent;

/**
 * Sees the touches a view group intercepts before its children get them. Returning true takes the
 * gesture from the children.
 */
public interface TouchListener {
    boolean onTouch(MotionEvent event);
}
