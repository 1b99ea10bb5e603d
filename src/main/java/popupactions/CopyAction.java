/*
 * On a menu click the popup is closed first, then the article is flattened into plain text and
 * placed on the system clipboard, with the title doubling as the clip's label.
 */
package popupactions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import app.reading2.Article;
import menu.MenuItem2;

/**
 * The copy entry of an article menu: closes the menu and puts the article's title and text on the
 * clipboard.
 */
public final class CopyAction implements MenuItem2.OnItemClickListener {
    public final ArticleContextPopup popup;
    public final Article article;

    public CopyAction(ArticleContextPopup popup, Article article) {
        this.popup = popup;
        this.article = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 item, int position) {
        popup.dismiss();
        // A missing title object gives null, so the clip has no label and its text is the body
        // alone.
        String title = article.getTitle() != null ? article.getTitle().text : null;
        String body = TextUtils.join("\n", article.collectTexts(true, true, false));
        // Example: title "A" and texts ["x", "y"] give "A\n\nx\ny"; an empty title leaves just
        // "x\ny".
        String text = TextUtils.isEmpty(title) ? body : title + "\n\n" + body;
        ClipboardManager clipboard = (ClipboardManager) popup.themedContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(title, text));
    }
}
