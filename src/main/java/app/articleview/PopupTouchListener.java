/*
 * Touch listener that builds a slide animation through NewsFeedController.createSlideAnimation
 * from the host, animation style, tint and popup, and starts it on the popup. Android calls
 * onTouch for every motion event, so each event starts the animation again.
 */
package app.articleview;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

public final class PopupTouchListener implements View.OnTouchListener {

    public final NewsFeedController host;

    public final View tint;

    public final View popup;

    public final int animationStyle;

    public PopupTouchListener(
            NewsFeedController host,
            View popup,
            int animationStyle,
            View tint) {
        this.host = host;
        this.tint = tint;
        this.popup = popup;
        this.animationStyle = animationStyle;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        View popup = this.popup;
        Intrinsics.checkNotNullExpressionValue(this.tint, "tint");
        Intrinsics.checkNotNullExpressionValue(popup, "popup");
        Animation showPopupAnimation = NewsFeedController.createSlideAnimation(
                this.host,
                this.animationStyle,
                this.tint,
                popup);
        popup.startAnimation(showPopupAnimation);
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
