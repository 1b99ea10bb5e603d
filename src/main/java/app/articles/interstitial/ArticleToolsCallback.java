/*
 * Routes each action of the article tools block to the article shown in the articles view. Sharing
 * goes straight to ArticleSharer, with the activity found from the view's context and the held
 * service. Bookmark, unread, read and menu go to the action listener. Each callback looks up the
 * current article when it fires, so it follows the pager.
 */
package app.articles.interstitial;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import app.navigation2.ActivityRegistry;

import sharing.ArticleSharer;

public final class ArticleToolsCallback implements ArticleToolsBlock.Listener {
    public final Service service;
    public final ArticlesView articlesView;
    public final ArticleDetailsView.ArticleActionListener listener;

    public ArticleToolsCallback(Service service, ArticlesView articlesView, int position, ArticleDetailsView.ArticleActionListener listener, int count,
            PreviewMode previewMode) {
        this.service = service;
        this.articlesView = articlesView;
        this.listener = listener;
    }

    @Override
    public void onShare() {
        ArticleSharer.share(ActivityRegistry.findActivity(this.articlesView.getContext()), this.service, this.articlesView.getCurrentArticle());
    }

    @Override
    public void onBookmark() {
        this.listener.onArticleBookmarked(this.articlesView.getCurrentArticle());
    }

    @Override
    public void onUnread() {
        this.listener.onArticleUnread(this.articlesView.getCurrentArticle());
    }

    @Override
    public void onMenu(View anchor) {
        // Passes the anchor's x and y relative to its parent, truncated to int, together with the
        // anchor view itself.
        this.listener.onArticleClicked(this.articlesView.getCurrentArticle(), (int) anchor.getX(), (int) anchor.getY(), anchor, false);
    }

    @Override
    public void onRead() {
        this.listener.onArticleRead(this.articlesView.getCurrentArticle());
    }
}
