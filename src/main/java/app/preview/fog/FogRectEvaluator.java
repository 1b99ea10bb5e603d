/*
 * Animates the fog overlay of a page preview between two rectangles. A ValueAnimator calls
 * evaluate with a fraction t. The method computes the rectangle for that fraction, redraws the
 * shared bitmap as translucent black everywhere except a rounded hole over that rectangle, and
 * invalidates the ImageView that shows it. The rectangle is returned as the animated value.
 */
package app.preview.fog;

import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class FogRectEvaluator implements TypeEvaluator {

    public final ImageView fogView;
    /**
     * Drawn into on every frame, so it has to be a mutable bitmap for the Canvas below to accept
     * it.
     */
    public final Bitmap bitmap;

    public FogRectEvaluator(ImageView imageView, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(imageView, "pagePreviewFog");
        this.fogView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public Object evaluate(float t, Object obj, Object obj2) {
        RectF lastRect = (RectF) obj;
        RectF currentRect = (RectF) obj2;
        Intrinsics.checkNotNullParameter(lastRect, "startValue");
        Intrinsics.checkNotNullParameter(currentRect, "endValue");

        float nextTop = lastRect.top;
        // The edge delta is truncated to an int before the start is added. For example, top 10 to
        // 30 at t = 0.57 gives 20 × 0.57 = 11.4, truncated to 11, so the top is 21. Negative
        // deltas truncate toward zero.
        float nextY = (((int) ((currentRect.top - nextTop) * t)) + nextTop);
        float nextLeft = lastRect.left;
        float nextX = (((int) ((currentRect.left - nextLeft) * t)) + nextLeft);
        float nextRight = lastRect.right;
        float nextXEnd = (((int) ((currentRect.right - nextRight) * t)) + nextRight);
        float nextBottom = lastRect.bottom;
        float nextYEnd = (((int) ((currentRect.bottom - nextBottom) * t)) + nextBottom);
        RectF rectF = new RectF(nextX, nextY, nextXEnd, nextYEnd);
        Path path = new Path();
        path.addRoundRect(rectF, (float) 4, (float) 4, Path.Direction.CW);
        Canvas canvas = new Canvas(this.bitmap);
        // Each frame starts from a fully transparent bitmap, so earlier holes do not remain.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // Darken everything outside the rounded rect
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(path);
        } else {
            // Before API 26, XOR with the full-bitmap clip leaves only the area outside the path,
            // which matches clipOutPath.
            canvas.clipPath(path, Region.Op.XOR);
        }
        // Fills the clipped area with black at alpha 136 of 255, leaving the rounded hole clear.
        canvas.drawARGB(136, 0, 0, 0);
        this.fogView.invalidate();
        return rectF;
    }
}
