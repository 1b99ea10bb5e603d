/*
 * Rx error consumer for article search that replaces the articles LiveData value with a
 * Resource.Error carrying the localized error_contacting_server string; the thrown value itself is
 * not inspected.
 */
package app.search;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.Resource;
import app.di2.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Consumer;

public final class SearchErrorHandler<T> implements Consumer {
    public final SearchDataSource repository;
    public final Resource.Loading expected;

    public SearchErrorHandler(SearchDataSource repository, Resource.Loading expected) {
        this.repository = repository;
        this.expected = expected;
    }

    @Override
    public void accept(Object throwable) {
        // The error is posted only while the LiveData still equals the Loading value this search
        // set. If a newer search or a result has replaced it, the stale failure is dropped, and
        // the current state stays untouched.
        if (Intrinsics.areEqual(this.repository.articlesLiveData.getValue(), this.expected)) {
            androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> liveData = this.repository.articlesLiveData;
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
            String message = serviceLocator.applicationContext.getString(R.string.error_contacting_server);
            Intrinsics.checkNotNullExpressionValue(message, "ServiceLocator.getInstan\u2026.error_contacting_server)");
            liveData.setValue(new Resource.Error<>(message, true, null, false));
        }
    }
}
