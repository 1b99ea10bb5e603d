/*
 * Adapts reader callbacks to a NewspaperView, forwarding each one to the view: showing messages,
 * opening articles, pages and article details, switching to the issue screen, showing items in
 * PelriDor or its preview dialog, and refreshing. The article and page index given at construction
 * decide where openIssueArticle lands, and clearHighlight removes the highlight from that article.
 */
package app.handlers;

import android.os.Bundle;
import android.view.View;

import app.ads.adapter.DispatchHolder;
import app.bookmark.edit.ArticleDialogHost;
import app.reading2.Article;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import opinion.Opinion;
import reader.ReaderListener;

//NewspaperView callbacks for ReaderView
public class ReaderViewCallbacks extends ReaderListener {

    public final NewspaperView newspaperView;
    public final Article article;
    public final int pageIndex;

    public ReaderViewCallbacks(NewspaperView newspaperView, Article article, int pageIndex) {
        super(16);
        this.newspaperView = newspaperView;
        this.article = article;
        this.pageIndex = pageIndex;
    }

    @Override
    public void showMessage(String message, String details) {
        NewspaperView.displayMessage(newspaperView, message, details, true);
    }

    @Override
    public void clearHighlight() {
        NewspaperView view = newspaperView;

        // Clears every highlight and the current article's highlight, refreshes controls only
        // while tips are active, and removes any overlay view, setting the field to null so a
        // second call skips the removal.
        view.highlightManager.clearHighlights();
        view.pageView.setHighlightCurrentArticle(false, article);

        if (view.tipsHelper.isActive) {
            view.updateControls(false);
        }
        if (view.overlayView != null) {
            view.contentRoot.removeView(view.overlayView);
            view.overlayView = null;
        }
    }

    @Override
    public void openIssueArticle() {
        NewspaperView view = newspaperView;

        NewspaperView v = view;
        // The bundle identifies the current newspaper's issue by title, cid, issue date and
        // service name.
        Bundle bundle = v.navigation.createIssueArgs(v.newspaper.getTitle(), view.newspaper.getCid(), view.newspaper.getIssueDate(), view.newspaper.getServiceName(), true);

        // An article id takes priority; the page index is used only when no article was given.
        if (article != null) {
            bundle.putString("issue_article_id", article.getId());
        } else {
            bundle.putInt("issue_page", pageIndex);
        }
        // Marks the view as opening and reports the issue to analytics before navigating through
        // the router.
        v.setOpening(true);
        v.analytics.onIssueOpened(v, Publication.from(view.newspaper));
        v.navigation.navigate(view.router, bundle, 3);
    }

    @Override
    public void showArticle(Article article) {
        newspaperView.openArticle(article);
    }

    @Override
    public void openPage(String sectionId, int pageIndex) {
        newspaperView.openPage(sectionId, pageIndex, false);
    }

    @Override
    public void showArticleDetails(Article article) {
        newspaperView.openArticleDetails(article);
    }

    @Override
    public void notifyFlowItem(Opinion opinion) {
        // Does nothing when the view has no PelriDor.
        if (newspaperView.pelriDor != null) {
            newspaperView.pelriDor.showOpinion(opinion);
        }
    }

    @Override
    public void showPelriDor(Article article, View anchor) {
        NewspaperView view = newspaperView;
        // The current layout is closed first so the article does not open over it.
        view.closeLayout(view.currentLayout);

        // A native smart flow shows the article in place. Otherwise a preview dialog opens in
        // PelriDor mode.
        if (view.pelriDor instanceof NativePelriDor) {
            view.pelriDor.selectArticle(article);
            view.pelriDor.openArticle(article, anchor);
        } else {
            ArticleDialogHost articleDialogHost = new ArticleDialogHost(view.readerLayout.getContext(), null);

            articleDialogHost.article = article;
            articleDialogHost.mode = PreviewMode.PelriDor;
            articleDialogHost.newspaper = view.newspaper;
            // ArticleDialogOpener receives the preview dialog's events for this article in the
            // newspaper view.
            articleDialogHost.listener = new ArticleDialogOpener(view, article);
            articleDialogHost.show();
        }
    }


    @Override
    public void applyDisplayedItem(DispatchHolder adItem) {
        NewspaperView view = newspaperView;
        // Shows the item, clears flowPending, then refreshes the controls, which may read that
        // flag.
        view.pelriDor.showItem((adItem));
        view.flowPending = false;
        view.updateControls(true);
    }

    @Override
    public void refreshView() {
        newspaperView.refresh();
    }
}
