/*
 * Adapts a Kotlin no-argument function to a scroll listener, running it on every scroll change in
 * the view tree and ignoring its return value.
 */
package app.onboarding4;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class ScrollChangedAdapter implements ViewTreeObserver.OnScrollChangedListener {
    public final Function0 action;

    public final void onScrollChanged() {
        action.invoke();
    }

    public ScrollChangedAdapter(Function0 action) {
        this.action = action;
    }

}
