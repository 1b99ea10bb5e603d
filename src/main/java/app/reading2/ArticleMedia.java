package app.reading2;

/**
 * A media item attached to an article (a video or an audio clip), listed in Article.tags and
 * opened by ArticleDetailsView.showMedia. Files use it only as a value passed along, so it has no
 * members yet.
 */
public class ArticleMedia {
}
