/*
 * Abstract contract for binding an item view at a position and for supplying the article details
 * view.
 */
package app.articles.interstitial;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public abstract class ArticleDetailsProvider {
    public abstract void bindItem(View view, int position);

    public abstract ArticleDetailsView getArticleDetails();
}
