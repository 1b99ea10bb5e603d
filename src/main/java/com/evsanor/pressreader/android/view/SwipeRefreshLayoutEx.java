/*
 * Swipe-to-refresh layout that stops intercepting a gesture once the finger has moved sideways
 * past the touch slop since it went down. This leaves horizontal drags with the child views
 * instead of letting the refresh gesture take them.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutEx extends SwipeRefreshLayout {

    public int touchSlop;
    public float touchDownX;

    public SwipeRefreshLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // With a slop of 16 pixels, a move 20 pixels to the side returns false; vertical
                // distance is not checked here.
                float dX = Math.abs(ev.getX() - touchDownX);
                if (dX > touchSlop) { //scrolling in horizontal direction
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
