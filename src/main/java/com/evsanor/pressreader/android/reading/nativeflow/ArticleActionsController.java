package com.evsanor.pressreader.android.reading.nativeflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import org.json.JSONObject;

import actions.ArticleActionListener;
import app.ads.adapter.DispatchHolder;
import app.articleview.ActivityResultHandler;
import app.articleview.CreatePostController;
import app.di2.ServiceLocator;
import app.homefeed.BaseHomeFeed;
import app.navigation2.ActivityRegistry;
import app.reading2.Article;
import contextmenu.MenuOptions;
import follow.FollowStatus;
import opinion.Opinion;
import qi.CommentItem;

/**
 * The actions on articles of the reading flow: opening an article (in the flow or on its page),
 * its context menu and comments in an ArticlePopup, and the progress shown while an article
 * loads. What the popups ask for goes back to the flow through the listener.
 */
public class ArticleActionsController {

    /** The flow the controller works for. */
    public interface Listener {
        void showArticleMenu(Article article, View anchor);

        /** The feed of the view on top (a BaseHomeFeed), or null. */
        Object getDataSource();

        void showOpinions(Opinion opinion);

        void openProfile(DispatchHolder holder);

        void openArticle(Article article);

        void showSearch(DispatchHolder holder);

        /** An article changed (read state, collections); state is its new state. */
        void onArticleUpdated(String id, int state);

        PreviewMode getMode();

        void openInPage(Article article);
    }

    public final Context context;
    public Listener listener;
    public LibraryItem libraryItem;
    public Service service;
    /** The popup shown now, if any. */
    public ActivityResultHandler activePopup;
    /** Takes the results of the screens the last popup opened. */
    public ActivityResultHandler activeResultHandler;
    public ProgressDialog progressDialog;

    public ArticleActionsController(Context context) {
        this.context = context;
    }

    /** A popup for the article over the flow; it takes the results of the screens it opens. */
    public ActivityResultHandler createPopup(Article article, MenuOptions options) {
        PreviewMode mode = listener != null ? listener.getMode() : null;
        ArticlePopup popup = new ArticlePopup(context, mode != null ? mode : PreviewMode.None,
                article != null ? article.publication : null, service,
                options != null ? options : new MenuOptions(service));
        popup.setActionListener(new PopupActions());
        activeResultHandler = popup;
        return popup;
    }

    /**
     * A click on an article: a long click shows its menu at x, y; createNewspaper opens it on its
     * page; anything else opens it in the flow.
     */
    public void onArticleClick(Article article, int x, int y, View view, boolean createNewspaper, boolean longClick) {
        if (longClick) {
            ArticlePopup popup = (ArticlePopup) (activePopup = createPopup(article, null));
            popup.setAnchorView(view);
            popup.showForArticle(article, null, x, y, null, 0);
        } else if (createNewspaper) {
            openInPage(article);
        } else if (listener != null) {
            listener.openArticle(article);
        }
    }

    public void openInPage(Article article) {
        if (listener != null) {
            listener.openInPage(article);
        }
    }

    /** The thread of the comment, opened at that comment, when its article is in the flow's feed. */
    public void showCommentMenu(CommentItem comment, View view, int x, int y) {
        Article article = findArticle(comment.articleId);
        if (article == null) {
            return;
        }
        ArticlePopup popup = (ArticlePopup) (activePopup = createPopup(article, null));
        popup.setAnchorView(view);
        popup.showComments(article, comment.id);
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = ServiceLocator.getInstance().getLanguageProvider()
                    .createProgressDialog(context, context.getString(R.string.dlg_processing), null);
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The flow is going away: progress and popup close, and nothing is reported any more. */
    public void release() {
        hideProgress();
        progressDialog = null;
        if (activePopup instanceof ArticleContextPopup) {
            ((ArticleContextPopup) activePopup).destroy();
        }
        activePopup = null;
        activeResultHandler = null;
        listener = null;
    }

    /** The article with the id in the feed of the view on top, or null. */
    public Article findArticle(String articleId) {
        Object source = listener != null ? listener.getDataSource() : null;
        if (articleId == null || !(source instanceof BaseHomeFeed)) {
            return null;
        }
        for (Article article : ((BaseHomeFeed) source).getArticles()) {
            if (articleId.equals(article.getId())) {
                return article;
            }
        }
        return null;
    }

    /** What the article popups ask the flow to do. */
    public final class PopupActions implements ArticleActionListener {
        @Override
        public void openArticle(String articleId, int location) {
            Article article = findArticle(articleId);
            if (article != null && listener != null) {
                listener.openArticle(article);
            }
        }

        @Override
        public void openProfile(FollowStatus profile) {
            if (listener != null && profile != null) {
                listener.openProfile(DispatchHolder.forProfile(profile.profileId != null ? profile.profileId : profile.id));
            }
        }

        @Override
        public void openOpinion(Opinion opinion) {
            if (listener != null) {
                listener.showOpinions(opinion);
            }
        }

        /** A profile link opens the profile; any other link is searched. */
        @Override
        public void openDispatch(DispatchHolder holder) {
            if (listener == null || holder == null) {
                return;
            }
            Object payload = holder.secondary;
            if (payload instanceof JSONObject && "profile".equals(((JSONObject) payload).optString("type"))) {
                listener.openProfile(holder);
            } else {
                listener.showSearch(holder);
            }
        }

        @Override
        public void openSettings() {
            Router router = ActivityRegistry.findRouter(context);
            if (router != null) {
                ServiceLocator.getInstance().getNavigationController().openSettings(router, null);
            }
        }

        @Override
        public void openPageView(Article article) {
            openInPage(article);
        }

        @Override
        public void openTextView(Article article) {
            if (listener != null) {
                listener.openArticle(article);
            }
        }

        /** The languages are offered in the article's menu. */
        @Override
        public void translate(Article article) {
            if (listener != null) {
                listener.showArticleMenu(article, null);
            }
        }

        /** Reading aloud goes through the article's page in the reader. */
        @Override
        public void listen(Article article) {
            if (article != null) {
                openInPage(article);
            }
        }

        @Override
        public void edit(Article article) {
            Router router = ActivityRegistry.findRouter(context);
            if (router == null || article == null) {
                return;
            }
            Bundle args = new Bundle();
            args.putString("article_id", article.getId());
            router.pushController(com.bluelinelabs.conductor.RouterTransaction.with(new CreatePostController(args)));
        }

        @Override
        public void release() {
            activePopup = null;
        }
    }
}
