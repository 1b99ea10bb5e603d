package app.homefeed;

import app.reading2.Article;

/**
 * Hook that changes an article in place before it is shown.
 */
public interface ArticleDecorator extends ConfigHolder {
    void decorate(Article article);

    /** A decorator hears of an article by decorating it. */
    @Override
    default void onArticle(Article article) {
        decorate(article);
    }
}
