package events;

import app.reading2.Article;

/**
 * Posted when an article changed (saved, removed, bookmarked), so lists showing it refresh it.
 */
public final class EmptyJsonAction {
    public final Article article;

    public EmptyJsonAction(Article article) {
        this.article = article;
    }
}
