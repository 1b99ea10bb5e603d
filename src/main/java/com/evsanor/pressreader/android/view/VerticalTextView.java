/*
 * Text view drawn a quarter turn rotated. It measures and frames itself as a horizontal text view
 * with width and height swapped, then rotates the canvas when drawing. Bottom vertical gravity is
 * turned into top gravity plus a flag that picks a clockwise rotation instead of the
 * counter-clockwise default.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import util.Dimens;

public class VerticalTextView extends AppCompatTextView {

    public boolean bottomAligned;

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyGravity();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyGravity();
    }

    public VerticalTextView(Context context) {
        super(context);
        applyGravity();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the specs swapped measures the text as if laid out horizontally, so text 300
        // wide and 40 tall then reports 40 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void draw(Canvas canvas) {
        // sic, we shift up around height and swap width/height
        if (bottomAligned) {
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }

        // rotating canvas can clip parent view area, we want to prevent it
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
        } else {
            canvas.clipRect(0, 0, getWidth(), getHeight());
        }
        super.draw(canvas);
    }

    /**
     * A parent frame 40 wide and 300 tall at (10, 20) is stored as 300 wide and 40 tall, so
     * getWidth and getHeight in draw return the unrotated text size.
     */
    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // sic, we shift around height and then swap width/height
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }

    public void applyGravity() {
        int gravity = getGravity();

        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            bottomAligned = true;
        } else {
            bottomAligned = false;
        }

        // The maximum width applies before rotation, so it caps the text's length, which becomes
        // the view's height.
        setMaxWidth(Dimens.dpToPx(200));
    }
}
