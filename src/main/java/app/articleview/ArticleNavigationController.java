/*
 * Presenter subclass that sends article open and dismiss events and section selection to the
 * owner's page controller, using the owner's dialog router. The constructor passes the controller,
 * view providers, feed and page-preview provider on to ArticleDetailsPresenter and keeps the owner
 * for these navigation calls.
 */
package app.articleview;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.article.ArticleDetailsPresenter;
import app.homefeed.BaseHomeFeed;
import app.reading2.Article;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleNavigationController extends ArticleDetailsPresenter {
    public final ArticleDetailsViewController owner;

    @Override
    public final void onArticleOpened(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.owner.getPageController().openArticle(this.owner.getDialogRouter(), article);
    }

    @Override
    public final void onArticleDismissed(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.owner.getPageController().dismissArticle(this.owner.getDialogRouter(), article);
    }

    @Override
    public final void onSectionSelected(HomeFeedSection section) {
        this.owner.getPageController().openSection(this.owner.getDialogRouter(), section);
    }

    public ArticleNavigationController(ArticleDetailsViewController owner,
                                       BaseController controller,
                                       Function0 articleViewProvider,
                                       Function0 toolsBlockProvider,
                                       BaseHomeFeed feed,
                                       Function0 pagePreviewProvider) {
        super(controller, articleViewProvider, toolsBlockProvider, feed, pagePreviewProvider);
        this.owner = owner;
    }
}
