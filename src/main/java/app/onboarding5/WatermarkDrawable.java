/*
 * Draws a faint logo centered on the canvas, or this instance's own copy of it once setAlpha has
 * been called. The shared logo is loaded once per class from application resources, with alpha 25.
 * The drawn width is logoWidth, or half the canvas width when it is 0, and the height follows the
 * logo's aspect ratio.
 */
package app.onboarding5;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;

/**
 * Draws the {@link #logo} watermark centered on the canvas.
 */
public class WatermarkDrawable extends Drawable {

    /**
     * Shared by every instance. mutate keeps its alpha change away from other drawables loaded
     * from the same resource.
     */
    public static final Drawable logo;

    static {
        logo = ServiceLocator.getInstance().applicationContext
            .getResources().getDrawable(R.drawable.logotype_stack_transparent).mutate();
        logo.setAlpha(25);
    }

    /**
     * Null until setAlpha is called; from then on, draw uses it in place of the shared logo, so
     * alpha changes affect only this instance.
     */
    public Drawable overlayDrawable;

    /**
     * Width of the drawn logo; 0 means half of the canvas width.
     */
    public int logoWidth;

    public WatermarkDrawable() {
        logoWidth = 0;
    }

    @Override
    public void draw(final Canvas canvas) {
        Drawable toDraw = overlayDrawable;
        if (toDraw == null) {
            toDraw = logo;
        }

        int width = logoWidth;
        if (width == 0.0f) {
            width = (int) (canvas.getWidth() / 2.0f);
        }

        // For example, a logo with intrinsic size 200×100 drawn at width 540 gets height
        // 100*540/200=270. On a 1080×1920 canvas, the bounds then start at left 270 and top
        // (1920-270)/2=825.
        final int height = (int) (toDraw.getIntrinsicHeight() * width * 1.0f / toDraw.getIntrinsicWidth());
        final Rect logoBounds = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        // logo centered horizontally
        logoBounds.left = (canvas.getWidth() - width) / 2;
        logoBounds.right = logoBounds.left + width;
        // and vertically
        logoBounds.top = (canvas.getHeight() - height) / 2;
        logoBounds.bottom = logoBounds.top + height;
        toDraw.setBounds(logoBounds);
        toDraw.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        // one-time initialization of overlay drawable
        if (overlayDrawable == null) {
            // Copies the logo from its constant state and mutates the copy, so the shared logo
            // keeps alpha 25.
            overlayDrawable = logo.getConstantState().newDrawable().mutate();
        }
        overlayDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
