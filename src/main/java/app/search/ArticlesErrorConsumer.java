/*
 * Handles a failed article fetch by replacing articlesLiveData with an Error that carries the
 * localized server-contact message. It does so only while the live data still holds the Loading
 * captured when that fetch started.
 */
package app.search;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.functions.Consumer;

public final class ArticlesErrorConsumer<T> implements Consumer {
    public final SearchDataSource $state;
    public final Resource.Loading $previous;

    @Override
    public void accept(Object o) {
        // Equality with the captured Loading means no newer search or result has replaced it;
        // otherwise the error belongs to a superseded request and nothing changes.
        if (Intrinsics.areEqual($state.articlesLiveData.getValue(), $previous)) {
            androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> articlesLiveData = $state.articlesLiveData;
            ServiceLocator locator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
            String string = locator.applicationContext.getString(R.string.error_contacting_server);
            Intrinsics.checkNotNullExpressionValue(string, "ServiceLocator.getInstan\u2026.error_contacting_server)");
            articlesLiveData.setValue(new Resource.Error<>(string, true, null, false));
        }
    }

    public ArticlesErrorConsumer(SearchDataSource state, Resource.Loading previous) {
        $state = state;
        $previous = previous;
    }
}
