package app.images;

/** A server that hands out images: masthead and logo URLs are built on its base URL. */
public class ImageHost {

    /** The base URL the image paths are appended to. */
    public final String baseUrl;

    public ImageHost(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
