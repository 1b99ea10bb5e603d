/*
 * Answers the article actions view's callbacks by reading from and forwarding to an
 * ArticleDetailsPresenter. Callbacks that need the details view fetch it through the presenter's
 * articleDetailsView function each time and do nothing, or fall back to a default, when it returns
 * null. It supplies article data and preview mode, reloads by re-applying the view's current
 * settings, forwards shares to the presenter, and builds the article options dialog with an
 * optional entry for the original language.
 */
package app.article;

import android.content.Context;
import android.view.View;

import actions.ActionEvents;
import app.ads.adapter.DispatchHolder;
import app.bookmark.edit.ArticleDialogHost;
import app.reading2.Article;
import app.reading2.Issue;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleActionsView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;
import kotlin.jvm.internal.Intrinsics;
import opinion.Opinion;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public final class ArticleActionsCallback implements ArticleActionsView.Callback {
    /**
     * The presenter that every callback reads from or forwards to; it is set once in the
     * constructor.
     */
    public final ArticleDetailsPresenter state;

    public ArticleActionsCallback(ArticleDetailsPresenter articleDetailsPresenter) {
        this.state = articleDetailsPresenter;
    }

    @Override
    public Object getArticleData() {
        ArticleDetailsPresenter articleDetailsPresenter = this.state;
        Object data = articleDetailsPresenter.dataProvider;
        // The presenter's dataProvider wins when it is set; only when it is null does the current
        // article come back instead.
        return data == null ? articleDetailsPresenter.getCurrentArticle() : data;
    }

    @Override
    public void onOpinionSelected(Opinion opinion) {
        Objects.requireNonNull(this.state);
    }

    @Override
    public void onDispatchSelected(DispatchHolder dispatchHolder) {
        Objects.requireNonNull(this.state);
    }

    @Override
    public void shareArticle(Article article) {
        this.state.onArticleShared(article);
    }

    @Override
    public void onDispatchShown(DispatchHolder dispatchHolder) {
    }

    @Override
    public void onReloadRequested(String source, int position) {
        ArticleDetailsView detailsView = this.state.articleDetailsView.invoke();
        if (detailsView != null) {
            // Reloading passes the view's own current article, service, referrer, top image, mode
            // and translation language back into setArticle, so the content is rebuilt with the
            // same settings.
            detailsView.setArticle(detailsView.article, detailsView.service, detailsView.referrer,
                    detailsView.topImage, detailsView.mode, detailsView.translationLanguage);
        }
    }

    @Override
    public PreviewMode getMode() {
        PreviewMode mode;
        ArticleDetailsView detailsView = this.state.articleDetailsView.invoke();
        // PreviewMode.None is returned both when there is no details view and when the view
        // reports a null mode.
        return (detailsView == null || (mode = detailsView.getMode()) == null) ? PreviewMode.None : mode;
    }

    @Override
    public void onArticleShown(Article article) {
    }

    @Override
    public void showArticleMenu(Article article, View view) {
        LibraryItem libraryItem;
        ArticleDetailsPresenter articleDetailsPresenter = this.state;
        ArticleDetailsView detailsView = articleDetailsPresenter.articleDetailsView.invoke();
        // No menu is shown without a view, an article and its language, the original language
        // code.
        if (detailsView != null && article != null && article.language != null) {
            Context context = detailsView.getContext();
            String str = article.language;
            String translatedLanguageIso = detailsView.getTranslatedLanguageIso();
            ActionEvents.ActionEvent actionEvent = null;
            // Offer "show original" only when the article is shown in another language
            if (translatedLanguageIso != null && !Intrinsics.areEqual(detailsView.getTranslatedLanguageIso(), str)) {
                // The label joins the language's display name with the show_original text in
                // brackets. With language "fr" and show_original text T, it is "French (T)" in an
                // English default locale.
                String displayName = new Locale(str).getDisplayName();
                String format = String.format(" (%s)",
                        Arrays.copyOf(new Object[]{context.getString(R.string.show_original)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                // The event carries the original language code, the built label and an empty
                // string array.
                actionEvent = new ActionEvents.ActionEvent(str, displayName + format, new String[0]);
            }
            // actionEvent stays null when no translation is set or the translation matches the
            // original language, so the dialog then gets no original-language entry.
            ArticleDialogHost articleDialogHost = new ArticleDialogHost(context, actionEvent);
            articleDialogHost.article = article;
            articleDialogHost.mode = detailsView.getMode();
            Issue issue = article.publication;
            // An article without a publication gives the dialog a null library item.
            if (issue == null) {
                libraryItem = null;
            } else {
                libraryItem = issue.getLibraryItem();
            }
            articleDialogHost.libraryItem = libraryItem;
            // The dialog's callback is built from the presenter and this article.
            articleDialogHost.callback = new ArticleTranslationCallback(articleDetailsPresenter, article);
            articleDialogHost.show();
        }
    }
}
