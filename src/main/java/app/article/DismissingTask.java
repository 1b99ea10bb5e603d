/*
 * Extends the article collections task so that when it completes, the context popup that started
 * it is dismissed and then handed the finished task to handle its save result.
 */
package app.article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import app.flow.CollectionService;

import app.reading2.Article;

import app.tasks.ArticleCollectionsTask;

import java.util.Set;

public class DismissingTask extends ArticleCollectionsTask {
    public final ArticleContextPopup flow;

    @Override
    public void onCompleted() {
        this.flow.dismiss();
        this.flow.handleSaveResult(this);
    }

    public DismissingTask(ArticleContextPopup articleContextPopup, Article article, CollectionService collectionService, Set set) {
        super(article, collectionService, set);
        this.flow = articleContextPopup;
    }
}
