/*
 * A set of integers created holding just the given article id; the popup is not kept.
 */
package app.article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import java.util.HashSet;

public class SeenIdSet extends HashSet<Integer> {
    public SeenIdSet(ArticleContextPopup host, int articleId) {
        add(articleId);
    }
}
