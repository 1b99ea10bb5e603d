/*
 * Translates a fling into one of four optional callbacks chosen by its dominant direction, and
 * vertical flings act only for issue content. The constructor takes the issue flag followed by the
 * left, right, down and up callbacks. A callback that is null is skipped.
 */
package app.radio;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final boolean isIssue;
    public final Function0<Unit> onSwipeDown;
    public final Function0<Unit> onSwipeLeft;
    public final Function0<Unit> onSwipeRight;
    public final Function0<Unit> onSwipeUp;

    public SwipeGestureListener(boolean isIssue, Function0<Unit> onSwipeLeft, Function0<Unit> onSwipeRight, Function0<Unit> onSwipeDown, Function0<Unit> onSwipeUp) {
        this.isIssue = isIssue;
        this.onSwipeLeft = onSwipeLeft;
        this.onSwipeRight = onSwipeRight;
        this.onSwipeDown = onSwipeDown;
        this.onSwipeUp = onSwipeUp;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        Intrinsics.checkNotNullParameter(motionEvent, "e1");
        Intrinsics.checkNotNullParameter(motionEvent2, "e2");
        // f and f2 are the X and Y velocities in pixels per second. The larger magnitude wins, and
        // a tie goes to the vertical branch; a negative value means left or up. For example,
        // f=-1200 with f2=300 calls onSwipeLeft, while f=200 with f2=-900 calls onSwipeUp for an
        // issue and nothing otherwise.
        if (Math.abs(f) > Math.abs(f2)) {
            if (f < 0) {
                Function0<Unit> callback = this.onSwipeLeft;
                if (callback != null) {
                    callback.invoke();
                }
            } else {
                Function0<Unit> callback = this.onSwipeRight;
                if (callback != null) {
                    callback.invoke();
                }
            }
        } else if (this.isIssue) {
            if (f2 < 0) {
                Function0<Unit> callback = this.onSwipeUp;
                if (callback != null) {
                    callback.invoke();
                }
            } else {
                Function0<Unit> callback = this.onSwipeDown;
                if (callback != null) {
                    callback.invoke();
                }
            }
        }
        // true is returned even when no callback ran, marking the fling as handled.
        return true;
    }
}
