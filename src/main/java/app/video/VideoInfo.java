package app.video;

/**
 * A video linked in a post: where it plays, the picture shown for it, that picture's size and the
 * caption under it.
 */
public class VideoInfo {
    public final String url;
    public final String thumbnail;
    public final int width;
    public final int height;
    public final String caption;

    public VideoInfo(String url, String thumbnail, int width, int height, String caption) {
        this.url = url;
        this.thumbnail = thumbnail;
        this.width = width;
        this.height = height;
        this.caption = caption;
    }
}
