package imaging;

import android.graphics.Bitmap;

import app.reading2.ArticleImage;
import images.ImageUrls;

public final class ImageHelper {

    /** Uploads the bitmap for drawing ahead of its first draw. */
    public static void prepare(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.prepareToDraw();
        }
    }

    /** The image at the given width, or at its own size when scaled is false. */
    public static String getUrl(ArticleImage image, int width, boolean scaled) {
        return scaled && width > 0 ? ImageUrls.getScaledUrl(null, image, width) : ImageUrls.getUrl(null, image);
    }
}
