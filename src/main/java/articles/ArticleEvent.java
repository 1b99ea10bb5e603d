package articles;

import app.reading2.Article;

/**
 * Posted when an article leaves the user's saved articles; the bookmarks list drops it
 * (BookmarksConsumer).
 */
public final class ArticleEvent {
    public final Article item;

    public ArticleEvent(Article item) {
        this.item = item;
    }
}
