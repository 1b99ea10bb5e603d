/*
 * Derives the owner's articlesLoading state on each notification, reading the current article and
 * publication results from the owner rather than from the notified value. It reports Loading until
 * either result is ready. After that it reports an Error with the article failure message, or an
 * Error with the formatted no-results text when articles succeeded with an empty item list, or
 * Success otherwise.
 */
package app.hub;

import androidx.lifecycle.Observer;

import app.ads.ResourceChecks;
import app.core.Resource;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.thanthi.dtnext.dtnextapplication.R;

import util.Dimens;

import java.util.Collection;

public final class ArticlesLoadingObserver<T> implements Observer {
    public final SearchViewModel2 owner;

    public ArticlesLoadingObserver(SearchViewModel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object it) {
        Resource articles = (Resource) this.owner.getArticlesResult().getValue();
        Resource<PublicationsSearchResult> publications = (Resource) this.owner.getPublicationsResult().getValue();
        // A result is ready when it is non-null, not Idle, and either not Loading or Loading with
        // data already present. Example: articles Loading with null data and publications null
        // leave both unready, so the else branch sets Loading.
        if (articles != null
                && !(articles instanceof Resource.Idle)
                && (!ResourceChecks.isLoading(articles) || articles.getData() != null)
                || publications != null
                && !(publications instanceof Resource.Idle)
                && (!ResourceChecks.isLoading(publications) || publications.getData() != null)) {
            // Only the article result picks the outcome. A ready publication result just gets the
            // method past the Loading case, and an article failure is reported even when
            // publications succeeded.
            if (articles != null && ResourceChecks.isError(articles)) {
                this.owner.articlesLoading.setValue(new Resource.Error<>(((Resource.Error) articles).getMessage(), false, null, false));
            } else {
                if (articles != null && ResourceChecks.isSuccess(articles)) {
                    ArticlesSearchResult result = (ArticlesSearchResult) articles.getData();
                    if (result != null) {
                        Collection items = result.getItems();
                        // A null item list is not treated as empty and falls through to Success.
                        if (items != null && items.isEmpty()) {
                            String format = Dimens.getString(this.owner, R.string.error_searching);
                            String message = String.format(format,
                                    this.owner.repository.queryText);
                            this.owner.articlesLoading.setValue(new Resource.Error<>(message, false, null, false));
                            // Returning here stops the Success below from overwriting the error.
                            return;
                        }
                    }
                }

                this.owner.articlesLoading.setValue(new Resource.Success<>(Boolean.TRUE, false));
            }
        } else {
            this.owner.articlesLoading.setValue(new Resource.Loading<>(null, false));
        }
    }
}
