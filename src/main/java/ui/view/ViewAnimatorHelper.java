package ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

/**
 * A helper class to perform ViewPropertyAnimator operations on Android.
 */
public final class ViewAnimatorHelper {

    /**
     * A weak reference keeps this helper from holding the view in memory. Once the view is
     * collected, every method does nothing, and the chaining methods still return this.
     */
    public WeakReference<View> viewRef;

    public ViewAnimatorHelper(View v) {
        viewRef = new WeakReference<>(v);
    }

    /**
     * Provide the to-be animated value for the animated property.
     * The animated property is implicitly determined by the method called on this instance.
     * For example, calling alpha(0f) will set the alpha property of the view to 0, thus making
     * the view transparent.
     *
     * @param alpha The value that the alpha property will animate towards
     * @return This object, allowing calls to methods in this class to be chained.
     */
    public ViewAnimatorHelper alpha2(float alpha) {
        View v = viewRef.get();
        if (v != null) v.animate().alpha(alpha);
        return this;
    }

    public void cancel2() {
        View v = viewRef.get();
        if (v != null) v.animate().cancel();
    }

    public ViewAnimatorHelper setDuration2(long duration) {
        View v = viewRef.get();
        if (v != null) v.animate().setDuration(duration);
        return this;
    }

    public ViewAnimatorHelper setListener2(ViewPropertyAnimatorListener listener) {
        View v = viewRef.get();
        if (v != null) setListenerInternal(v, listener);
        return this;
    }

    /**
     * A null listener clears any listener set earlier. Animation start, end and cancel go to
     * listener.onAnimationStart, onAnimationEnd and onAnimationCancel, each given the target view.
     */
    public final void setListenerInternal(final View target, final ViewPropertyAnimatorListener listener) {
        if (listener != null) {
            target.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(target);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(target);
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(target);
                }
            });
        } else {
            target.animate().setListener(null);
        }
    }

    /**
     * The listener is called from onAnimationUpdate on every frame, given the target view. A null
     * argument removes any update listener already set.
     */
    public ViewAnimatorHelper setUpdateListener2(ViewPropertyAnimatorUpdateListener sESSION) {
        View v = viewRef.get();
        if (v != null) {
            ValueAnimator.AnimatorUpdateListener updateListener =
                    (sESSION != null) ? new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // On every frame the listener gets the target view (the action bar's
                            // listener invalidates its container's parent, so the parent redraws
                            // while the animation runs).
                            sESSION.onAnimationUpdate(v);
                        }
                    } : null;
            v.animate().setUpdateListener(updateListener);
        }
        return this;
    }

    public ViewAnimatorHelper setTranslationY(float translation) {
        View v = viewRef.get();
        if (v != null) v.animate().translationY(translation);
        return this;
    }

}
