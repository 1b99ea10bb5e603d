/*
 * Shows the loading status of the interest search results. Each non-null Resource the LiveData
 * emits is bound to the view's loading status view together with the text of R.string.searching.
 * Null emissions change nothing.
 */
package app.publications.listeners;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import loading.LoadingStatusBinder;

public final class SearchResultsInterestsObserver<T> implements Observer {
    public final SearchResultsInterestsView interestsView;

    @Override
    public void onChanged(Object o) {
        // The value is cast without a check, so anything other than a Resource emitted here fails
        // with ClassCastException.
        Resource resource2 = (Resource) o;
        if (resource2 != null) {
            LoadingStatusView latestResourceLoadView = interestsView.loadingStatusView;
            // The status view is assigned after construction, and an emission that arrives before
            // that throws UninitializedPropertyAccessException.
            if (latestResourceLoadView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingStatusView");
                throw null;
            }
            Context context = interestsView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            LoadingStatusBinder.bind(resource2, latestResourceLoadView, context.getResources().getString(R.string.searching));
        }
    }

    public SearchResultsInterestsObserver(SearchResultsInterestsView searchResultsInterestsView) {
        this.interestsView = searchResultsInterestsView;
    }
}
