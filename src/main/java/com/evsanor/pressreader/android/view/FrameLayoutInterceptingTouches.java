package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import publications.home.TouchListener;

/**
 * A FrameLayout that shows every touch it intercepts to a listener first. The listener's answer
 * decides whether the gesture is taken from the children; without a listener the normal
 * interception applies.
 */
public class FrameLayoutInterceptingTouches extends FrameLayout {
    private TouchListener interceptTouchListener;

    public FrameLayoutInterceptingTouches(Context context) {
        super(context);
    }

    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchListener getInterceptTouchListener() {
        return interceptTouchListener;
    }

    public void setInterceptTouchListener(TouchListener listener) {
        this.interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TouchListener listener = this.interceptTouchListener;
        if (listener != null) {
            return listener.onTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
