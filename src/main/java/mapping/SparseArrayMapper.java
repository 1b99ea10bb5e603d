package mapping;

import app.reading2.ArticleBlock;
import feed.ArticleItem;

/**
 * Measures of an article entry that the feed's flow rules compare when they pick a layout.
 */
public final class SparseArrayMapper {

    private SparseArrayMapper() {
    }

    /**
     * The room the entry's heading takes: its length in characters, each weighing 1.5 times a
     * character of the description (as the flow rules weigh them). A missing heading counts 0.
     */
    public static double contentSpace(ArticleItem item) {
        ArticleBlock heading = item.article.getHeading();
        return (heading != null && heading.text != null ? heading.text.length() : 0) * 1.5d;
    }
}
