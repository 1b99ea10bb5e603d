/*
 * Click handler that passes the article shown in the articles view to the action listener as
 * shared. The article is looked up at click time, so it is whichever one the pager shows at that
 * moment.
 */
package app.articles.interstitial;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
public final class ArticleClickListener implements View.OnClickListener {
    public final ArticlesView articlesView;
    public final ArticleDetailsView.ArticleActionListener listener;

    public ArticleClickListener(ArticlesView articlesView, int position, ArticleDetailsView.ArticleActionListener listener, int count,
            PreviewMode previewMode) {
        this.articlesView = articlesView;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onArticleShared(this.articlesView.getCurrentArticle());
    }
}
