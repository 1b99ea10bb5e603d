/*
 * When a dialog result arrives, re-shows the stored article through the presenter and then applies
 * the result to the details view as a translation; if the view is gone, nothing happens.
 */
package app.article;

import app.bookmark.edit.ArticleDialogHost;
import app.reading2.Article;
import actions.ActionEvents;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleTranslationCallback implements ArticleDialogHost.ArticleDialogCallback {
    public final ArticleDetailsPresenter presenter;
    public final Article article;

    @Override
    public final void onResult(ActionEvents.ActionEvent result) {
        final ArticleDetailsView articleView = presenter.articleDetailsView.invoke();
        if (articleView != null) {
            // Rebinding comes first, so translate acts on the article just set on the view.
            presenter.showArticle(article, null);
            articleView.translate(result);
        }
    }

    public ArticleTranslationCallback(ArticleDetailsPresenter presenter,
                               Article article) {
        this.presenter = presenter;
        this.article = article;
    }
}
