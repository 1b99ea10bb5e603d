/*
 * Adapts a Kotlin no-argument function to a pre-draw listener. The function runs before every
 * draw, and returning true lets each draw go ahead.
 */
package app.onboarding4;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class OnPreDrawAdapter implements ViewTreeObserver.OnPreDrawListener {
    public final Function0 action;

    public final boolean onPreDraw() {
        action.invoke();
        return true;
    }

    public OnPreDrawAdapter(Function0 action) {
        this.action = action;
    }
}
