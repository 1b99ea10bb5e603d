package app.onboarding4;

import android.view.ViewTreeObserver;

import callbacks.ActionCallback;

/**
 * Runs the wrapped action whenever the view tree reports a scroll.
 */
public final class ScrollChangedAdapter implements ViewTreeObserver.OnScrollChangedListener {
    public final ActionCallback action;

    public final void onScrollChanged() {
        action.invoke();
    }

    public ScrollChangedAdapter(ActionCallback action) {
        this.action = action;
    }

}
