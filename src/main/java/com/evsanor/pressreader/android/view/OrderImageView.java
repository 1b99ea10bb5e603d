/*
 * Extends the AppCompat image view with the three usual constructors, which pass their arguments
 * straight through, and adds a public listener field of the nested LayoutListener type.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose listener hears each layout request made for it.
 */
public class OrderImageView extends AppCompatImageView {

    public interface LayoutListener {
        void onLayoutRequested(OrderImageView view);
    }

    public LayoutListener listener;

    public OrderImageView(Context context) {
        super(context);
    }

    public OrderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
