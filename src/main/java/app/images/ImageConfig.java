package app.images;

/**
 * Where article images are served from: an image's URL is baseUrl followed directly by its id.
 */
public final class ImageConfig {
    public final String baseUrl;

    public ImageConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
