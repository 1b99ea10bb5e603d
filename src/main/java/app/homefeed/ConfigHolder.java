package app.homefeed;

import app.reading2.Article;

/**
 * Told of every article a feed resolves, before it is shown; the feed's listeners are these.
 */
public interface ConfigHolder {
    void onArticle(Article article);
}
