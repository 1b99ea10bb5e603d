package retries;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import java.util.Set;

import app.reading2.Article;
import collections.CollectionSelection;

/**
 * A save to collections that waited for the reader to sign in, run again with the same article,
 * pages and selection.
 */
public final class RetrySaveTask implements Runnable {
    public final ArticleContextPopup popup;
    public final Article article;
    public final Set<Integer> pageNumbers;
    public final CollectionSelection selection;

    public RetrySaveTask(ArticleContextPopup popup, Article article, Set<Integer> pageNumbers, CollectionSelection selection) {
        this.popup = popup;
        this.article = article;
        this.pageNumbers = pageNumbers;
        this.selection = selection;
    }

    @Override
    public void run() {
        popup.saveToCollection(article, pageNumbers, selection);
    }
}
