package com.evsanor.pressreader.android.reading.nativeflow;

import android.app.Activity;
import android.view.View;

import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import actions.ArticleActionListener;
import app.articleview.ActivityResultHandler;
import app.reading2.Article;
import app.reading2.Issue;
import contextmenu.MenuOptions;

/**
 * The native flow of the single article screen: the article's context menu and comments in an
 * ArticlePopup over the screen, whose choices go to searchSource, and the progress shown while the
 * article loads.
 */
public class NativeFlowController extends NativeFlow {

    /** The issue the screen's articles come from, for articles that don't name theirs. */
    public Issue issue;
    /** Carries out what the popups ask for. */
    public ArticleActionListener searchSource;
    /** The popup shown now, if any. */
    public ActivityResultHandler contextPopup;

    public NativeFlowController(Activity activity) {
        super(activity);
    }

    /** A popup for the article; its choices go to searchSource and it takes the results of the screens it opens. */
    public ActivityResultHandler createContextPopup(Article article, MenuOptions options) {
        Issue popupIssue = article != null && article.publication != null ? article.publication : issue;
        ArticlePopup popup = new ArticlePopup(context, PreviewMode.TopNews, popupIssue, service,
                options != null ? options : new MenuOptions(service));
        popup.setActionListener(searchSource);
        activeResultHandler = popup;
        resultHandler = popup;
        return popup;
    }

    /** A click on an article shows its menu at x, y over the clicked view. */
    public void handleArticleClick(Article article, int x, int y, View view, boolean interacted, boolean longClick) {
        ArticlePopup popup = (ArticlePopup) (contextPopup = createContextPopup(article, null));
        popup.setAnchorView(view);
        popup.showForArticle(article, null, x, y, null, 0);
    }

    /** Opens the article's comments in a new popup. */
    public void showComments(Article article) {
        contextPopup = createContextPopup(article, null);
        ((ArticlePopup) contextPopup).showComments(article, null);
    }

    /** While the article loads, the flow steps back behind the progress dialog. */
    public void popFlow() {
        showProgress();
    }

    /** The article has loaded: the progress dialog goes away. */
    public void restoreFlow() {
        hideProgress();
    }

    /** The screen is let go: the popup and the progress dialog are closed. */
    public void navigateBack() {
        if (contextPopup instanceof ArticleContextPopup) {
            ((ArticleContextPopup) contextPopup).dismiss();
        }
        contextPopup = null;
        hideProgress();
    }
}
