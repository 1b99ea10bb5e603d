package app.onboarding4;

import android.view.ViewTreeObserver;

import callbacks.ActionCallback;

/**
 * Runs the action before each draw and always lets the draw proceed (returns true).
 */
public final class OnPreDrawAdapter implements ViewTreeObserver.OnPreDrawListener {
    public final ActionCallback action;

    public final boolean onPreDraw() {
        action.invoke();
        return true;
    }

    public OnPreDrawAdapter(ActionCallback action) {
        this.action = action;
    }
}
