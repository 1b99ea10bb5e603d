/*
 * Handles actions from an article details view shown inside a dialog. Back and refresh both close
 * that dialog. Loading changes manage the newspaper view's progress dialog. The other callbacks of
 * the listener interface are left empty, so those actions do nothing from this dialog.
 */
package app.handlers;

import android.view.View;

import app.ads.adapter.DispatchHolder;
import app.events.SwitchRunnable;
import app.reading2.Article;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.SimpleArticleView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import opinion.Opinion;

public class ArticleDetailsListener implements ArticleDetailsView.ArticleActionListener {

    public final NewspaperView newspaperView;
    public final SimpleArticleView articleView;
    /**
     * The dialog hosting the details view; onBack and onRefresh dismiss it rather than navigating
     * elsewhere.
     */
    public final androidx.appcompat.app.AlertDialog dialog;

    public ArticleDetailsListener(NewspaperView newspaperView, SimpleArticleView articleView, androidx.appcompat.app.AlertDialog dialog) {
        this.newspaperView = newspaperView;
        this.articleView = articleView;
        this.dialog = dialog;
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }

    @Override
    public void onRefresh() {
        dialog.dismiss();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // When loading starts, any visible progress dialog is dismissed and a SwitchRunnable built
        // from this listener is posted to the article view's queue, so it runs after the current
        // UI pass; the return skips the second check. When loading ends, only the dismissal
        // happens.
        if (isLoading) {
            // The null check covers a newspaper view that never created its progress dialog, and
            // isShowing avoids dismissing one that is already hidden.
            if (newspaperView.progressDialog != null && newspaperView.progressDialog.isShowing()) {
                newspaperView.progressDialog.dismiss();
            }
            articleView.post(new SwitchRunnable(this));
            return;
        }
        if (newspaperView.progressDialog != null && newspaperView.progressDialog.isShowing()) {
            newspaperView.progressDialog.dismiss();
        }
    }

    /**
     * Empty on purpose for this dialog: comments, shares, section picks and article clicks below
     * are ignored.
     */
    @Override
    public void onCommentAdded(AddCommentViewFlow addCommentFlow) {

    }

    @Override
    public void onShareRequested(Opinion opinion) {

    }

    @Override
    public void onSectionSelected(HomeFeedSection section) {

    }

    @Override
    public void onArticleClicked(Article article, int pageIndex, int selectedBlockIndex, View view_anchor, boolean showComment) {

    }

    @Override
    public void onArticleSaved(Article article) {

    }
    @Override
    public void onArticleRead(Article article) {}

    @Override
    public void onArticleUnread(Article article) {}

    @Override
    public void onArticleDismissed(Article article) {}

    @Override
    public void onArticleBookmarked(Article article) {

    }

    @Override
    public void onArticleShared(Article article) {

    }

    @Override
    public void onMenuAction(DispatchHolder adItem) {

    }

    @Override
    public void onArticleOpened(Article article) {

    }

    @Override
    public void onNavigateUp() {

    }
}
