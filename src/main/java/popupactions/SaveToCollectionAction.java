/*
 * A menu click reads which pages are picked in the popup, closes the popup, and hands the article,
 * those pages and the collection selection to the callback, which asks the popup to save them.
 */
package popupactions;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.util.HashSet;
import java.util.Set;

import app.reading2.Article;
import collections.CollectionSelection;
import menu.MenuItem2;

/**
 * The save-to-collection entry of a menu: closes the menu and saves the article (or, on a page
 * menu, the pages picked) through the callback.
 */
public final class SaveToCollectionAction implements MenuItem2.OnItemClickListener {
    public final ArticleContextPopup popup;
    public final Article article;
    public final CollectionSelection selection;
    public final CollectionSaveCallback callback;

    public SaveToCollectionAction(ArticleContextPopup popup, Article article, CollectionSelection selection,
            CollectionSaveCallback callback) {
        this.popup = popup;
        this.article = article;
        this.selection = selection;
        this.callback = callback;
    }

    @Override
    public void onItemClick(View view, MenuItem2 item, int position) {
        // Any content view other than the page set view, such as an article menu's, yields a new
        // empty set, so the callback never receives null pages.
        Set<Integer> pages = popup.getContentView() instanceof CreatePageSetContextView
                ? ((CreatePageSetContextView) popup.getContentView()).selectedPages : new HashSet<Integer>();
        // The selection is read first, while the page set view is still the popup's content, and
        // the save runs only after the menu closes.
        popup.dismiss();
        callback.save(article, pages, selection);
    }
}
