/*
 * Centers the target view vertically on the anchor view. The anchor's top comes either from its
 * own Y or from its position in the window; half the anchor's height is added and half the
 * target's width is subtracted.
 */
package app.onboarding4;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PositionAlignAction extends Lambda implements
        Function0 {
    public final View anchorView;
    public final boolean useAbsoluteY;
    public final View targetView;

    public Object invoke() {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        // getY is relative to the anchor's parent, while location[1] is in window coordinates; the
        // flag picks which space the target is placed in.
        float y = useAbsoluteY ? anchorView.getY() : (float) location[1];
        int size = targetView.getWidth();
        // Integer halves truncate. For example, anchor top 100, height 81 and target width 40 give
        // 100 + 40 - 20 = 120.
        float newY = y + ((float) (anchorView.getHeight() / 2)) - ((float) (size / 2));
        targetView.setY(newY);
        return Unit.INSTANCE;
    }

    public PositionAlignAction(View anchorView, boolean useAbsoluteY, View targetView) {
        super(0);
        this.anchorView = anchorView;
        this.useAbsoluteY = useAbsoluteY;
        this.targetView = targetView;
    }
}
