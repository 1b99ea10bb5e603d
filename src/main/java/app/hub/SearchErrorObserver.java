/*
 * Derives the owner's searchLoading state on each notification from the current article and
 * publication results, and the interest results when interestsEnabled. It reports Loading while
 * none is ready. After that it checks a fixed sequence of cases: failed articles, server error,
 * empty search, empty articles and network error. The first match sets an Error and returns, and
 * Success follows if none match. The server and empty-search checks are skipped when articles hold
 * a non-Idle result that is not a success, or a success for the current query text.
 */
package app.hub;

import androidx.lifecycle.Observer;

import app.ads.ResourceChecks;
import app.core.Resource;
import app.publication.Interest;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import util.Dimens;

import java.util.Collection;
import java.util.List;

/**
 * Combines the article, publication and interest search results into the overall search state.
 */
public final class SearchErrorObserver<T> implements Observer {
    public final SearchViewModel2 owner;

    public SearchErrorObserver(SearchViewModel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object it) {
        Resource articles = (Resource) this.owner.getArticlesResult().getValue();
        Resource<PublicationsSearchResult> publications = (Resource) this.owner.getPublicationsResult().getValue();
        Resource<List<Interest>> interests = this.owner.searchState.getValue();
        // A result is ready when it is non-null, not Idle, and either not Loading or Loading with
        // data already present. Interests only count when interestsEnabled. Example: articles
        // Loading with null data, publications Idle and interests disabled reach the Loading
        // branch at the end.
        if (articles != null
                && !(articles instanceof Resource.Idle)
                && (!ResourceChecks.isLoading(articles) || articles.getData() != null)
                || publications != null
                && !(publications instanceof Resource.Idle)
                && (!ResourceChecks.isLoading(publications) || publications.getData() != null)
                || this.owner.interestsEnabled
                && interests != null
                && !(interests instanceof Resource.Idle)
                && (!ResourceChecks.isLoading(interests) || interests.getData() != null)) {
            // Failed articles end with the articles' own message only when interests are disabled
            // or also failed, and publications found no newspapers. If any newspapers were found,
            // the later checks decide.
            if (articles != null && ResourceChecks.isError(articles)
                    && (!this.owner.interestsEnabled || interests != null && ResourceChecks.isError(interests))) {
                PublicationsSearchResult result = ResourceChecks.getData(publications);
                Resource<List<Publication>> newspapers;
                Collection collection;
                // A missing result, a missing newspapers resource, null data and an empty list all
                // count as no newspapers.
                if (result == null || (newspapers = result.getNewspapers()) == null
                        || (collection = newspapers.getData()) == null || collection.isEmpty()) {
                    this.owner.searchLoading.setValue(new Resource.Error<>(((Resource.Error) articles).getMessage(), false, null, false));
                    return;
                }
            }

            serverError:
            {
                // The block is entered when articles are null or Idle, or a success whose query
                // differs from the current queryText. Loading or failed articles, and a success
                // for the current query, skip it.
                if (articles != null && !(articles instanceof Resource.Idle)) {
                    if (!ResourceChecks.isSuccess(articles)) {
                        break serverError;
                    }

                    ArticlesSearchResult result = (ArticlesSearchResult) articles.getData();
                    if (Intrinsics.areEqual(result != null ? result.getQuery() : null, this.owner.repository.queryText)) {
                        break serverError;
                    }
                }

                // This reports the server error only when publications failed, and interests
                // failed as well when enabled.
                if ((!this.owner.interestsEnabled
                        || interests != null && ResourceChecks.isError(interests))
                        && publications != null && ResourceChecks.isError(publications)) {
                    // Example: articles Idle, interests disabled and publications in Error give
                    // the contacting-server message, whatever the publication error itself said.
                    String message = Dimens.getString(this.owner, R.string.error_contacting_server);
                    this.owner.searchLoading.setValue(new Resource.Error<>(message, true, null, false));
                    return;
                }
            }

            searchError:
            {
                // Uses the same article gate as the server check, so it too applies only to null
                // or Idle articles, or a success for a different query.
                if (articles != null && !(articles instanceof Resource.Idle)) {
                    if (!ResourceChecks.isSuccess(articles)) {
                        break searchError;
                    }

                    ArticlesSearchResult result = (ArticlesSearchResult) articles.getData();
                    if (Intrinsics.areEqual(result != null ? result.getQuery() : null, this.owner.repository.queryText)) {
                        break searchError;
                    }
                }

                // With interests enabled, only a successful, non-null and empty interest list lets
                // the check go on. Loading or failed interests end it.
                if (this.owner.interestsEnabled) {
                    if (interests == null || !ResourceChecks.isSuccess(interests)) {
                        break searchError;
                    }

                    Collection collection = interests.getData();
                    if (collection == null || !collection.isEmpty()) {
                        break searchError;
                    }
                }

                // Publications must be a success with no newspapers. Failed or loading
                // publications fall through to the later checks.
                if (publications != null && ResourceChecks.isSuccess(publications)) {
                    PublicationsSearchResult result = publications.getData();
                    Resource<List<Publication>> newspapers;
                    Collection collection;
                    if (result == null || (newspapers = result.getNewspapers()) == null
                            || (collection = newspapers.getData()) == null || collection.isEmpty()) {
                        String format = Dimens.getString(this.owner, R.string.error_searching);
                        String message = String.format(format,
                                this.owner.repository.queryText);
                        // Example: articles Idle, interests disabled and publications a success
                        // with an empty newspaper list give the no-results text, formatted with
                        // the current query.
                        this.owner.searchLoading.setValue(new Resource.Error<>(message, true, null, false));
                        return;
                    }
                }
            }

            emptyArticles:
            {
                // This check also covers articles that succeeded for the current query. A
                // non-null, empty item list triggers it, and null items skip it.
                if (articles != null && ResourceChecks.isSuccess(articles)) {
                    ArticlesSearchResult result = (ArticlesSearchResult) articles.getData();
                    if (result != null) {
                        Collection items = result.getItems();
                        if (items != null && items.isEmpty()) {
                            if (this.owner.interestsEnabled) {
                                if (interests == null || !ResourceChecks.isSuccess(interests)) {
                                    break emptyArticles;
                                }

                                Collection collection = interests.getData();
                                if (collection == null || !collection.isEmpty()) {
                                    break emptyArticles;
                                }
                            }

                            // If publications are not a success, the block ends with no error even
                            // though articles and interests came back empty.
                            if (publications != null && ResourceChecks.isSuccess(publications)) {
                                PublicationsSearchResult publicationsResult = publications.getData();
                                Resource<List<Publication>> newspapers;
                                Collection collection;
                                if (publicationsResult == null || (newspapers = publicationsResult.getNewspapers()) == null
                                        || (collection = newspapers.getData()) == null || collection.isEmpty()) {
                                    String format = Dimens.getString(this.owner, R.string.error_searching);
                                    String message = String.format(format,
                                            this.owner.repository.queryText);
                                    this.owner.searchLoading.setValue(new Resource.Error<>(message, false, null, false));
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // Unlike the blocks above, this check does not require a successful article state,
            // only article data with an empty item list.
            ArticlesSearchResult articlesResult = (ArticlesSearchResult) ResourceChecks.getData(articles);
            networkError:
            {
                if (articlesResult != null) {
                    Collection items = articlesResult.getItems();
                    if (items != null && items.isEmpty()) {
                        if (this.owner.interestsEnabled) {
                            // The interest check here looks only at the data, not at the interest
                            // state.
                            Collection collection = ResourceChecks.getData(interests);
                            if (collection == null || !collection.isEmpty()) {
                                break networkError;
                            }
                        }

                        PublicationsSearchResult publicationsResult = ResourceChecks.getData(publications);
                        Resource<List<Publication>> newspapers;
                        Collection collection;
                        // All three sources must be empty and at least one must be in Error.
                        // Example: articles a success with no items, interests disabled and
                        // publications still Loading with no data pass every check and end in
                        // Success.
                        if ((publicationsResult == null || (newspapers = publicationsResult.getNewspapers()) == null
                                || (collection = newspapers.getData()) == null || collection.isEmpty())
                                && (articles != null && ResourceChecks.isError(articles)
                                || this.owner.interestsEnabled && interests != null && ResourceChecks.isError(interests)
                                || publications != null && ResourceChecks.isError(publications))) {
                            String message = Dimens.getString(this.owner, R.string.error_network_error);
                            this.owner.searchLoading.setValue(new Resource.Error<>(message, false, null, false));
                            return;
                        }
                    }
                }
            }

            this.owner.searchLoading.setValue(new Resource.Success<>(Boolean.TRUE, false));
        } else {
            // None of the sources is ready yet.
            this.owner.searchLoading.setValue(new Resource.Loading<>(null, false));
        }
    }
}
