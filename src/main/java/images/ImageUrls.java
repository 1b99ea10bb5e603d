package images;

import app.reading2.ArticleImage;
import engine.odyssey.ReadingContext;

/**
 * Addresses of article images. The reading context is the session the article is read in; the
 * image's own address serves every session.
 */
public final class ImageUrls {

    public static String getUrl(ReadingContext context, ArticleImage image) {
        return image.getUrl();
    }

    /** The image scaled by the image service to the given width in pixels. */
    public static String getScaledUrl(ReadingContext context, ArticleImage image, int width) {
        String url = getUrl(context, image);
        if (url == null) {
            return null;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "width=" + width;
    }
}
