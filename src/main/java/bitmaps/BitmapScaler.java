package bitmaps;

import android.graphics.Bitmap;

public final class BitmapScaler {

    /**
     * The bitmap shrunk to fit maxWidth x maxHeight with its aspect ratio kept; a bitmap that
     * already fits is returned as it is.
     */
    public static Bitmap scaleDown(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight || width == 0 || height == 0) {
            return bitmap;
        }
        float scale = Math.min(maxWidth * 1.0F / width, maxHeight * 1.0F / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
