package popupactions;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import java.util.Set;

import app.reading2.Article;
import collections.CollectionSelection;

/**
 * Runs the save to collections that an article menu opened from origin asks for, through the
 * popup (which asks the reader to sign in first when needed).
 */
public final class CollectionSaveCallback {
    public final ArticleContextPopup popup;
    public final int origin;

    public CollectionSaveCallback(ArticleContextPopup popup, int origin) {
        this.popup = popup;
        this.origin = origin;
    }

    public void save(Article article, Set<Integer> pageNumbers, CollectionSelection selection) {
        popup.saveToCollection(article, pageNumbers, selection);
    }
}
