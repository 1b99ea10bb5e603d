/*
 * A set of integers that starts with only the given article id; the popup argument is not stored.
 */
package app.article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import java.util.HashSet;

public class TrackedIdSet extends HashSet<Integer> {
    public TrackedIdSet(ArticleContextPopup host, int articleId) {
        add(articleId);
    }
}
