/*
 * A one-shot View.OnLayoutChangeListener that hands the laid-out view to a Kotlin block.
 */
package observers;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs the block once, at the view's next layout, then stops listening.
 */
public final class LayoutChangeObserver implements View.OnLayoutChangeListener {
    public final Function1<? super View, Unit> block;

    public LayoutChangeObserver(Function1<? super View, Unit> block) {
        this.block = block;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener is removed before the block runs, so a layout that the block itself
        // triggers does not run it a second time.
        view.removeOnLayoutChangeListener(this);
        block.invoke(view);
    }
}
