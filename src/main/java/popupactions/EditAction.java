package popupactions;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import app.reading2.Article;
import menu.MenuItem2;

/**
 * The edit entry of a post's menu: closes the menu and opens the post for editing.
 */
public final class EditAction implements MenuItem2.OnItemClickListener {
    public final ArticleContextPopup popup;
    public final Article article;

    public EditAction(ArticleContextPopup popup, Article article) {
        this.popup = popup;
        this.article = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 item, int position) {
        popup.dismiss();
        popup.actionListener.edit(article);
    }
}
