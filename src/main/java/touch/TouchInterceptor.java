package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Looks at every touch a view dispatches before the view handles it; intercept decides whether
 * the touch concerns the interceptor.
 */
public abstract class TouchInterceptor implements View.OnTouchListener {

    public abstract boolean intercept(View view, MotionEvent event);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return intercept(view, event);
    }
}
