package animation;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Redraws a view on each animation frame for as long as the view is alive; the reference does
 * not keep the view from being collected.
 */
public final class WeakViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WeakReference<View> viewReference;

    public WeakViewUpdateListener(WeakReference viewReference) {
        this.viewReference = viewReference;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View view = viewReference.get();
        if (view != null) {
            view.invalidate();
        }
    }
}
