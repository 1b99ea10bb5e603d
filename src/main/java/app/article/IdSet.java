/*
 * A HashSet of integers that is created already holding the one id passed in.
 */
package app.article;

import java.util.HashSet;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

public class IdSet extends HashSet<Integer> {
    public IdSet(ArticleContextPopup articleContextPopup, int i) {
        add(i);
    }
}
