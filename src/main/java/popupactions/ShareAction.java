package popupactions;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.util.Set;

import app.reading2.Article;
import collections.CollectionSelection;
import kotlin.Triple;
import menu.MenuItem2;

/**
 * The share entry of a menu: closes the menu and shares the article with the collections it is
 * in, or, on a page menu (no article), the pages picked.
 */
public final class ShareAction implements MenuItem2.OnItemClickListener {
    public final ArticleContextPopup popup;
    public final Article article;
    public final CollectionSelection selection;
    public final ShareCallback callback;

    public ShareAction(ArticleContextPopup popup, Article article, CollectionSelection selection, ShareCallback callback) {
        this.popup = popup;
        this.article = article;
        this.selection = selection;
        this.callback = callback;
    }

    @Override
    public void onItemClick(View view, MenuItem2 item, int position) {
        Set<?> ids = null;
        if (article != null) {
            ids = article.selectedIds;
        } else if (popup.getContentView() instanceof CreatePageSetContextView) {
            ids = ((CreatePageSetContextView) popup.getContentView()).selectedPages;
        }
        popup.dismiss();
        callback.share(new Triple<>(article, selection, ids));
    }
}
