package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.di2.ServiceLocator;
import app.reading2.Page;
import deviceid.UserSettings;

/**
 * One page of the reading screen, zoomed by taps: a double tap, or a single tap when single-tap
 * zoom is on, zooms in at the tap and the next one zooms out. Smart zoom fits the column under the
 * tap (the page is set in COLUMNS columns) to the width of the screen; without it the page is
 * doubled around the tap. The page is drawn as a plain sheet with its number.
 */
public class NewspaperRenderView extends BaseRenderView {
    public static final int COLUMNS = 3;
    public static final float ZOOM = 2f;

    public final Page page;
    public final UserSettings userSettings = ServiceLocator.getInstance().getUserSettings();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final GestureDetector gestureDetector;
    /** 1 shows the whole page. */
    public float zoom = 1f;

    public NewspaperRenderView(Context context, Page page) {
        super(context, null);
        this.page = page;
        setBackgroundColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!userSettings.singleTapZoom) {
                    return false;
                }
                toggleZoom(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toggleZoom(e.getX(), e.getY());
                return true;
            }
        });
    }

    /** Zooms in at x, y of the page, or back out to the whole page. */
    public void toggleZoom(float x, float y) {
        if (zoom > 1f) {
            zoom = 1f;
            setPivotX(getWidth() / 2f);
            setPivotY(getHeight() / 2f);
        } else if (userSettings.isSmartZoom() && getWidth() > 0) {
            float columnWidth = getWidth() / (float) COLUMNS;
            int column = Math.min(COLUMNS - 1, (int) (x / columnWidth));
            zoom = COLUMNS;
            // With the pivot at the column's share of the width, the column lands across the screen.
            setPivotX(column * columnWidth * COLUMNS / (COLUMNS - 1f));
            setPivotY(y);
        } else {
            zoom = ZOOM;
            setPivotX(x);
            setPivotY(y);
        }
        setScaleX(zoom);
        setScaleY(zoom);
    }

    /** Draws the page again, as when more of it has arrived. */
    public void redraw() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(getHeight() / 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(page.index), getWidth() / 2f, getHeight() / 2f, paint);
    }
}
