package popupactions;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import app.reading2.Article;
import menu.MenuItem2;

/**
 * The translate entry of an article menu: closes the menu and asks for the article translated.
 */
public final class TranslateAction implements MenuItem2.OnItemClickListener {
    public final ArticleContextPopup popup;
    public final Article article;

    public TranslateAction(ArticleContextPopup popup, Article article) {
        this.popup = popup;
        this.article = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 item, int position) {
        popup.dismiss();
        popup.actionListener.translate(article);
    }
}
