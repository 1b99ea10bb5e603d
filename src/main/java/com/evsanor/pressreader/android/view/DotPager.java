/*
 * Draws dotCount filled circles in a single centred row, with the dot at index currentDot painted
 * white and the others grey. Both setters trigger a redraw, and changing the count also triggers a
 * new measure.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the current page's dot filled.
 */
public class DotPager extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int dotCount;
    public int currentDot;

    public DotPager(Context context) {
        this(context, null);
    }

    public DotPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotCount(int count) {
        // Negative counts become 0, so onDraw draws nothing.
        dotCount = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public void setCurrentDot(int index) {
        currentDot = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The height is 12 dp plus the vertical padding; the width follows the measure spec.
        int height = (int) (12 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dotCount <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        // The spacing is at most 12 dp and shrinks to fit narrow views; with density 2, width 200
        // px and 5 dots, the radius is 6 and the step is min(24, 188 / 5) = 24, so the dots are
        // centred at 52, 76, 100, 124 and 148.
        float step = Math.min(12 * density, (getWidth() - 2 * radius) / Math.max(1, dotCount));
        float start = (getWidth() - step * (dotCount - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i == currentDot ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * step, y, radius, paint);
        }
    }
}
