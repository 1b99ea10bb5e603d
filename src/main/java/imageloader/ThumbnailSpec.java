package imageloader;

/** How a cover thumbnail is drawn. */
public final class ThumbnailSpec {
    private ThumbnailSpec() {
    }

    /** What is drawn around the cover. */
    public enum Decoration {
        None
    }
}
