/*
 * Tracks a downward drag while the view is scrolled to its top, moving the first child down by
 * half the pull, and eases it back to 0 when the finger lifts. downY holds the reference point of
 * the drag, and overScrolling records whether a pull is under way. The listener hears once when a
 * pull starts and once when it ends.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import util.Dimens;

/**
 * A scroll view whose content can be pulled down past its top, by at most MAX_OFFSET dp, and
 * springs back when let go. The listener hears when such a pull starts and when it ends.
 */
public class ParallaxOverScrollView extends ScrollView {
    /** How far, in dp, the content can be pulled past its top. */
    public static final int MAX_OFFSET = 120;

    public interface ScrollListener {
        default void onOverScrollStarted() {
        }

        default void onOverScrollEnded() {
        }
    }

    public ScrollListener overScrollListener;
    /**
     * -1 means there is no reference point yet, and no pull can start until an ACTION_DOWN sets
     * one.
     */
    private float downY = -1;
    private boolean overScrolling;

    public ParallaxOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollListener listener) {
        this.overScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && downY >= 0 && event.getY() > downY) {
                    // The pull is capped at MAX_OFFSET dp in pixels and the child moves by half of
                    // it; with density 2, a 300 px drag is cut to 240 px and moves the content 120
                    // px.
                    float pull = Math.min(event.getY() - downY, Dimens.dpToPx(MAX_OFFSET));
                    if (getChildCount() > 0) {
                        getChildAt(0).setTranslationY(pull / 2);
                    }
                    if (!overScrolling) {
                        overScrolling = true;
                        if (overScrollListener != null) {
                            overScrollListener.onOverScrollStarted();
                        }
                    }
                    // The move is consumed, so the scroll view does not scroll while pulling.
                    return true;
                }
                // Until a pull starts, the reference follows the finger, so a pull that begins
                // after scrolling back up to the top is measured from where the top was reached.
                if (!overScrolling && downY >= 0) {
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Each gesture ends by clearing the reference; a pull that was under way is
                // animated back and consumed here instead of reaching the scroll view.
                downY = -1;
                if (overScrolling) {
                    overScrolling = false;
                    if (getChildCount() > 0) {
                        getChildAt(0).animate().translationY(0).start();
                    }
                    if (overScrollListener != null) {
                        overScrollListener.onOverScrollEnded();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
