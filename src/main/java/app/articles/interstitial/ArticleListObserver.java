/*
 * LiveData observer that puts a new article list into the articles view's adapter and then
 * refreshes the navigation buttons for the current position.
 */
package app.articles.interstitial;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import java.util.List;

public final class ArticleListObserver<T> implements Observer<T> {
    public final ArticlesView articlesView;

    public ArticleListObserver(ArticlesView articlesView) {
        this.articlesView = articlesView;
    }

    @Override
    public void onChanged(T t) {
        // Unchecked cast: the observed LiveData must hold a List.
        List list = (List) t;
        this.articlesView.updateAdapterArticles(list);
        this.articlesView.updateNavigationButtons(this.articlesView.getCurrentArticlePosition());
    }
}
