/*
 * LiveData observer that hides the articles view's next and previous menu items whenever the
 * observed value changes, whatever the new value is.
 */
package app.articles.interstitial;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

public final class HideViewsObserver<T> implements Observer<T> {
    public final ArticlesView articlesView;

    public HideViewsObserver(ArticlesView articlesView) {
        this.articlesView = articlesView;
    }

    @Override
    public void onChanged(T t) {
        this.articlesView.nextMenuItem.setVisible(false);
        this.articlesView.prevMenuItem.setVisible(false);
    }
}
