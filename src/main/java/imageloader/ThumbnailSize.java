package imageloader;

/** The width of a cover to ask the thumbnail server for (app.thumbnail.ThumbnailRequest.width). */
public final class ThumbnailSize {
    private ThumbnailSize() {
    }

    /** The cover's width for a view this many pixels wide; 0 (the server's own width) for a view not laid out yet. */
    public static int fromWidth(int width) {
        return Math.max(width, 0);
    }
}
