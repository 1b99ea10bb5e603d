package flowapi;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import java.util.List;

import app.ads.adapter.DispatchHolder;
import app.articles.interstitial.ArticlesViewModel;
import app.reading2.Article;
import app.reading2.Page;
import ep.odyssey.PdfDocumentProvider;
import io.reactivex.rxjava3.core.Completable;
import model.ImageServer;
import opinion.Opinion;
import qi.ArticleVotes;

/**
 * The native reading flow as its screens drive it: set up in a mode, told about the screen's
 * lifecycle and results, and asked to show articles, profiles, opinions, searches and comments
 * on its stack of views.
 */
public interface SmartFlowView {

    void setup(PreviewMode mode, ViewGroup container, SmartFlowArgs args,
               LifecycleOwner lifecycleOwner, ArticlesViewModel feedRepository, Router dialogRouter);

    void setListener(ArticleHtmlWebViewRoot.FlowListener listener);

    void setPdfController(PdfDocumentProvider pdfController);

    void setBlockActive(boolean active);

    void onResumeUi();

    void onPauseUi();

    void onStopUi();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void destroy();

    ImageServer getImageServer();

    /** The mode of the view on top. */
    PreviewMode getMode();

    /** The article shown on top, if any. */
    Article getArticle();

    boolean canGoBack();

    void navigateBack();

    void popFlow();

    void popFlowAnimated(boolean isAnimate, boolean animateBack);

    void openHome(String section);

    void refreshFeed(String messageId);

    void showArticle(Article article);

    void showArticleMenu(Article article, View anchor);

    void showComments(Article article, ArticleVotes voteData);

    void addComment(Article article);

    void showProfileFor(String userName, String bookmarkId);

    void openProfile(DispatchHolder holder);

    void showOpinions(Opinion opinion);

    void showSearch(DispatchHolder holder);

    void clearIssueHighlight(boolean isAnimate);

    /** Completes once the pages' empty lists are handled. */
    Completable emptyListObservable(List<Page> pages);
}
