package app.reading2;

/**
 * A media item attached to an article (a video or an audio clip), listed in Article.attachments:
 * the picture shown for it, its size in pixels (0 when unknown) and the link that opens it.
 */
public class ArticleMedia {
	public String imageUrl;
	public String linkUrl;
	public int width;
	public int height;
}
