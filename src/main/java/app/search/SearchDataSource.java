/*
 * Holds the state for newspaper and article search and produces article pages. The constructor
 * wires publicationsMediator to mirror filterState.resultState, except that a successful result
 * carrying a successful newspaper list is cut down to the publications whose cid matches a My
 * Library item. Two PublishSubjects feed 300 ms debounced streams, delivered on the main thread,
 * to ArticleSearchConsumer and SearchTextHandler. fetchArticles builds either a v2/search request
 * or the older article search, retries it and maps the reply, and mergeArticles appends the
 * results in whole batches.
 */
package app.search;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.net.SortOrder;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.core.Resource;
import app.search.model.SearchHistoryItem;
import app.search.model.SearchParams;
import catalog.NewspaperFilters;
import catalog.SearchItem;
import app.catalog.ArticleSearchRequests;
import app.ads.adapter.DispatchHolder;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import executors.TaskExecutor;
import feed.FeedItem;
import kotlin.collections.EmptyList;
import app.billing2.ResultUtils;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class SearchDataSource {
    public final TaskExecutor executor;
    public final PublicationsViewModel searchState;
    public final SearchViewModel filterState;
    /**
     * pageSize is copied from searchState in the constructor, and batchSize 6 is the grouping unit
     * mergeArticles rounds down to.
     */
    public final int pageSize, initialPage = 1, batchSize = 6;
    public final boolean useV2Search;
    /**
     * A value pushed here reaches ArticleSearchConsumer only after 300 ms with no newer value;
     * queryTextSubject works the same way with SearchTextHandler.
     */
    public final PublishSubject<SearchParams> searchParamsSubject = PublishSubject.create();
    public final PublishSubject<String> queryTextSubject = PublishSubject.create();
    public Disposable newspapersSubscription, articlesSubscription;

    public Resource<List<SearchItem>> suggestionsResult = new Resource.Idle<>();
    public Resource<List<SearchHistoryItem>> filterResults = new Resource.Idle<>();

    public MutableLiveData<Resource<List<SearchHistoryItem>>> newspapersResult = new MutableLiveData<>();
    public final MutableLiveData<Resource<ArticlesSearchResult>> articlesLiveData = new MutableLiveData<>();

    public MediatorLiveData<Resource<PublicationsSearchResult>> publicationsMediator = new MediatorLiveData<>();

    public final CompositeDisposable requestsCache, newspapersCache, filtersCache;

    public LiveData<Resource<PublicationsSearchResult>> searchResults;

    /**
     * Articles held back by the last mergeArticles call because they did not complete a batch; the
     * list is cleared at the start of every merge.
     */
    public final List<FeedItem> overflowArticles = new ArrayList<>();

    /**
     * V2SearchResponseMapper reads the request query from this, so it must be set before a v2
     * response is mapped.
     */
    public SearchParams searchArticleParams;

    public SortOrder sortOrder = SortOrder.Relevance;
    public String queryText = "";
    /**
     * Written by V2SearchResponseMapper: the query first, followed by any tokens the server
     * returned.
     */
    public List<String> queryTokens;
    /**
     * Replaced only when a v2 response contains continuationToken; otherwise the previous value is
     * kept.
     */
    public int continuationToken;

    public SearchDataSource(boolean useV2Search) {
        this.useV2Search = useV2Search;
        requestsCache = new CompositeDisposable();
        newspapersCache = new CompositeDisposable();
        filtersCache = new CompositeDisposable();
        executor = new TaskExecutor(4);
        searchState = new PublicationsViewModel(0, 1);
        filterState = new SearchViewModel(false, false, false, false,
                false, 31);
        // pageSize is final and read from searchState, so this must come after searchState is
        // created.
        pageSize = searchState.pageSize;

        searchState.filter = NewspaperFilters.createAllFilter();

        ResultUtils.resetToEmpty(articlesLiveData);

        searchResults = searchState.results;

        // Successful newspaper results are narrowed to the publications in My Library.
        publicationsMediator.addSource(filterState.resultState, resource -> {
            // Only a Success whose newspapers Resource is also a Success gets filtered; loading,
            // error and other states go to the mediator unchanged.
            if (resource instanceof Resource.Success &&
                    ((PublicationsSearchResult) ((Resource.Success) resource).value).getNewspapers() instanceof Resource.Success) {
                Resource.Success success = (Resource.Success) resource;
                PublicationsSearchResult value = (PublicationsSearchResult) success.value;
                // The library is read on every emission, so library changes only show up at the
                // next resultState update.
                List<LibraryItem> libraryItems = ServiceLocator.getInstance().getLibraryProvider().getItems();
                List newspapers = (List) value.getNewspapers().getData();
                Object filteredPublications;
                if (newspapers != null) {
                    ArrayList matched = new ArrayList<>();
                    for (Object item : newspapers) {
                        Publication publication = (Publication) item;
                        boolean inLibrary = false;
                        // This is a linear scan per publication, so the cost grows with newspapers
                        // times library items. Objects.equals also treats two null cids as a
                        // match.
                        for (LibraryItem libraryItem : libraryItems) {
                            if (Objects.equals(libraryItem.getCid(), publication.cid)) {
                                inLibrary = true;
                                break;
                            }
                        }
                        if (inLibrary) {
                            matched.add(item);
                        }
                    }
                    filteredPublications = matched;
                } else {
                    // A null newspaper list becomes an empty list rather than null.
                    filteredPublications = EmptyList.INSTANCE;
                }
                Resource modifiedPublicationResource = new Resource.Success(filteredPublications, false);
                // Countries, categories, languages, regions and custom categories are copied over
                // untouched; only the newspapers entry is replaced.
                PublicationsSearchResult modifiedResult = new PublicationsSearchResult(value.getFilter(),
                        modifiedPublicationResource, value.getCountries(),
                        value.getCategories(), value.getLanguages(),
                        value.getRegions(), value.getCustomCategories()
                );
                publicationsMediator.setValue(new Resource.Success<>(modifiedResult, false));
            } else {
                publicationsMediator.setValue(resource);
            }
        });
        // After debounce only the last value of each 300 ms quiet window is handled, and observeOn
        // runs the consumer on the main thread, where it can set LiveData directly.
        articlesSubscription = new ObservableHide<>(searchParamsSubject).debounce(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ArticleSearchConsumer<>(this));
        newspapersSubscription = new ObservableHide<>(queryTextSubject).debounce(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchTextHandler<>(this));
    }

    // Adds only whole batches to the result; the remainder is kept in overflowArticles.
    public static void mergeArticles(SearchDataSource _this, List resultArticles, List loadedArticles) {
        // Overflow left by an earlier call is dropped here, not carried into this merge.
        _this.overflowArticles.clear();
        if (loadedArticles.isEmpty() == false) {
            int currentArticlesCount = resultArticles.size();

            // Let total be current plus loaded, and floor be total / 6 * 6. A split happens only
            // when floor is above current and total is not a multiple of 6. For example, current 4
            // and loaded 5 give total 9 and floor 6, so 2 items go to the result and 3 to
            // overflow. Current 4 and loaded 1 give floor 0, so all items are added.
            if ((currentArticlesCount + loadedArticles.size()) / _this.batchSize * _this.batchSize > currentArticlesCount
                    && (currentArticlesCount + loadedArticles.size()) / _this.batchSize * _this.batchSize != (currentArticlesCount + loadedArticles.size())) {
                int i = 0;
                for (Object loaded : loadedArticles) {
                    FeedItem article = (FeedItem) loaded;
                    // i + current is each loaded item's final index; indices below floor go to the
                    // result and the rest go to overflow.
                    if (i++ + currentArticlesCount < (currentArticlesCount + loadedArticles.size()) / _this.batchSize * _this.batchSize) {
                        resultArticles.add(article);
                    } else {
                        _this.overflowArticles.add(article);
                    }
                }
            } else {
                // This branch also covers loads that would not complete any batch, so a short page
                // is still added in full.
                resultArticles.addAll(loadedArticles);
            }
        }
    }

    /**
     * Runs on io and delivers on the main thread. page is sent as Limit in v2 mode and handed to
     * ArticleSearchRequests otherwise. On error, both paths resubscribe up to 3 times before
     * mapping.
     */
    public final Single<List<FeedItem>> fetchArticles(DispatchHolder params, int page, int continuationToken, SortOrder sorting) {
        Single request;
        if (useV2Search) {
            ServiceRequest searchRequest = new ServiceRequest(ServiceLocator.getInstance().getReviewProvider().getCurrent(), "v2/search");
            // In v2 mode params.secondary must be a JSONObject; optString yields nothing for
            // absent keys, and the length checks skip those.
            JSONObject data = (JSONObject) params.secondary;
            Uri.Builder uriBuilder = searchRequest.uriBuilder;
            String query = params.getQuery();
            uriBuilder.appendQueryParameter("Query", query == null ? "" : query);
            uriBuilder.appendQueryParameter("DocumentsType", "1");
            uriBuilder.appendQueryParameter("ArticleSearchFields", "All");
            uriBuilder.appendQueryParameter("AdditionalFields", "All");
            uriBuilder.appendQueryParameter("ShortTextLength", String.valueOf(200));
            if (data.optString("author").length() > 0) {
                uriBuilder.appendQueryParameter("Author", data.optString("author"));
            }
            String languages = data.optString("languages");
            // For languages only, the literal text "null" also counts as unset.
            if (languages.length() > 0 && !"null".equals(languages)) {
                uriBuilder.appendQueryParameter("Languages", languages);
            }
            if (data.optString("countries").length() > 0) {
                uriBuilder.appendQueryParameter("Countries", data.optString("countries"));
            }
            // With neither start nor stop, a Period is sent: the date value, or AllTime when date
            // is absent. If either one is present, both StartDate and EndDate are sent.
            if (data.optString("start").length() == 0 && data.optString("stop").length() == 0) {
                uriBuilder.appendQueryParameter("Period", data.optString("date", "AllTime"));
            } else {
                uriBuilder.appendQueryParameter("StartDate", data.optString("start"));
                uriBuilder.appendQueryParameter("EndDate", data.optString("stop"));
            }
            if (data.optString("hideSimilar").length() > 0) {
                uriBuilder.appendQueryParameter("HideSame", data.optString("hideSimilar"));
            }
            // Any sort order other than Relevance is sent as Date.
            uriBuilder.appendQueryParameter("SortOrder", sorting == SortOrder.Relevance ? "Relevance" : "Date");
            uriBuilder.appendQueryParameter("ContinuationToken", String.valueOf(continuationToken));
            uriBuilder.appendQueryParameter("Limit", String.valueOf(page));
            // retry re-executes the request. V2SearchResponseMapper then builds the FeedItems and,
            // as side effects, sets continuationToken and queryTokens on this object.
            request = searchRequest.execute().retry(3L).map(new V2SearchResponseMapper<>(this));
        } else {
            request = ArticleSearchRequests.buildArticleSearch(params, page, continuationToken, sorting).retry(3L).map(new SearchResponseMapper<>(this));
        }
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
