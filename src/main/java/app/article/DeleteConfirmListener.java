/*
 * Turns a menu item of an article context popup into a confirmation step. On click the popup is
 * dismissed and a dialog asks the user to confirm deleting the post, and the deletion itself is
 * left to the dialog's positive button.
 */
package app.article;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.evsanor.pressreader.android.reading.nativeflow.DeleteArticleListener;
import com.thanthi.dtnext.dtnextapplication.R;

import menu.MenuItem2;

import app.reading2.Article;

public class DeleteConfirmListener implements MenuItem2.OnItemClickListener {
    public final ArticleContextPopup flow;
    public final Article item;

    @Override
    public void onItemClick(View view, MenuItem2 menuItem2, int i) {
        this.flow.dismiss();
        ArticleContextPopup articleContextPopup = this.flow;
        Article article = this.item;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(articleContextPopup.themedContext,
                R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(R.string.confirmation);
        builder.setMessage(R.string.delete_post_confirmation);
        // Cancelable, so the back key closes the dialog without deleting.
        builder.setCancelable(true);
        // Cancel goes to DialogCancelListener and Yes to DeleteArticleListener with the held
        // article, so nothing is deleted until Yes is pressed.
        builder.setNegativeButton(R.string.btn_cancel, new DialogCancelListener(articleContextPopup));
        builder.setPositiveButton(R.string.btn_yes, new DeleteArticleListener(articleContextPopup, article));
        builder.show();
    }

    public DeleteConfirmListener(ArticleContextPopup articleContextPopup, Article article) {
        this.flow = articleContextPopup;
        this.item = article;
    }
}
