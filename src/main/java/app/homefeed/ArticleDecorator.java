package app.homefeed;

import app.reading2.Article;

/**
 * Hook that changes an article in place before it is shown.
 */
public interface ArticleDecorator {
    void decorate(Article article);
}
