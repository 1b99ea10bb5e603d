package app.article;

import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import actions.ArticleActionListener;
import app.ads.adapter.DispatchHolder;
import app.articleview.CreatePostController;
import app.radio.RadioListenViewController;
import app.di2.ServiceLocator;
import app.reading2.Article;
import follow.FollowStatus;
import opinion.Opinion;

/**
 * What the article popups of the single article screen ask for, carried out by its presenter:
 * articles open through onArticleOpened, pages through onArticleShared, profiles and links
 * through onMenuAction.
 */
public final class BaseSearchSource implements ArticleActionListener {
    public final ArticleDetailsPresenter presenter;

    public BaseSearchSource(ArticleDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    /** The article with that id, when the screen's feed holds it. */
    @Override
    public void openArticle(String articleId, int location) {
        if (presenter.dataProvider == null || articleId == null) {
            return;
        }
        for (Article article : presenter.dataProvider.getArticles()) {
            if (articleId.equals(article.getId())) {
                presenter.onArticleOpened(article);
                return;
            }
        }
    }

    @Override
    public void openProfile(FollowStatus profile) {
        if (profile != null) {
            presenter.onMenuAction(DispatchHolder.forProfile(profile.profileId != null ? profile.profileId : profile.id));
        }
    }

    @Override
    public void openOpinion(Opinion opinion) {
        presenter.onShareRequested(opinion);
    }

    @Override
    public void openDispatch(DispatchHolder holder) {
        presenter.onMenuAction(holder);
    }

    @Override
    public void openSettings() {
        Router router = presenter.viewController.getRouter();
        if (router != null) {
            ServiceLocator.getInstance().getNavigationController().openSettings(router, null);
        }
    }

    /** The article's issue opens at its page. */
    @Override
    public void openPageView(Article article) {
        new ArticleActionsCallback(presenter).shareArticle(article);
    }

    @Override
    public void openTextView(Article article) {
        if (article != null) {
            presenter.onArticleOpened(article);
        }
    }

    /**
     * Offers the languages the service translates into, and the original while a translation
     * shows; the one picked shows the article in it (the presenter's article menu).
     */
    @Override
    public void translate(Article article) {
        new ArticleActionsCallback(presenter).showArticleMenu(article, null);
    }

    /** The radio reads the home feed aloud, the article among the latest news. */
    @Override
    public void listen(Article article) {
        Router router = presenter.viewController.getRouter();
        if (router != null) {
            router.pushController(RouterTransaction.with(new RadioListenViewController(new Bundle())));
        }
    }

    @Override
    public void edit(Article article) {
        Router router = presenter.viewController.getRouter();
        if (router == null || article == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("article_id", article.getId());
        router.pushController(RouterTransaction.with(new CreatePostController(args)));
    }

    /** The popup is closed: the flow lets go of it. */
    @Override
    public void release() {
        if (presenter.nativeFlow != null) {
            presenter.nativeFlow.contextPopup = null;
        }
    }
}
