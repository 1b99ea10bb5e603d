/*
 * Passes the article the user pages to in the articles view on to the controller's presenter. A
 * selection made before the presenter exists is ignored.
 */
package app.articleview;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import app.article.ArticleDetailsPresenter;
import app.reading2.Article;

public final class ArticleSelectionListener implements ArticlesView.OnArticleSelectedListener {
    public final ArticleDetailsViewController owner;

    public ArticleSelectionListener(ArticleDetailsViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onArticleSelected(Article article) {
        ArticleDetailsPresenter presenter = owner.articlePresenter;
        if (presenter != null) {
            presenter.setArticle(article);
        }
    }
}
