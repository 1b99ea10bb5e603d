package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports each scroll to its listener, which moves the header for the parallax
 * effect.
 */
public class ParallaxScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(ParallaxScrollView view, int scrollY, int oldScrollY);
    }

    public OnScrollListener listener;

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(this, t, oldt);
        }
    }
}
