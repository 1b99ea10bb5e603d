/*
 * LiveData observer that applies a new service to the articles view. It sets the service, marks
 * the adapter as modified, drops the current article view and passes the service on to the
 * adapter.
 */
package app.articles.interstitial;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

public final class ServiceObserver<T> implements Observer<T> {
    public final ArticlesView articlesView;

    public ServiceObserver(ArticlesView articlesView) {
        this.articlesView = articlesView;
    }

    @Override
    public void onChanged(T t) {
        Service service = (Service) t;
        this.articlesView.setService(service);
        ArticlesView articlesView = this.articlesView;
        articlesView.adapterModified = true;
        articlesView.currentArticleView = null;
        ArticlesView.setAdapterServiceStatic(articlesView, service);
    }
}
