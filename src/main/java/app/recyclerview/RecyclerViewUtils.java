package app.recyclerview;

import com.evsanor.pressreader.android.core.Service;

import app.reading2.ArticleImage;

/**
 * Addresses of an article picture for the feed cards: scaled to a width, or at full size. The
 * service is not needed for pictures that carry their own address.
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /** The picture scaled to width pixels: its address with a width parameter. */
    public static String scaledUrl(Service service, ArticleImage image, int width) {
        String url = fullSizeUrl(service, image);
        if (url == null) {
            return null;
        }
        return url + (url.indexOf('?') >= 0 ? '&' : '?') + "width=" + width;
    }

    /** The picture at full size, or null when it has no address. */
    public static String fullSizeUrl(Service service, ArticleImage image) {
        return image != null ? image.getUrl() : null;
    }
}
