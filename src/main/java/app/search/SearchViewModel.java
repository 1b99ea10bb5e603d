/*
 * Runs publication searches and publishes their state through resultState. Strings pushed into
 * queryRelay are debounced and handed to QueryObserver, which calls search or empties the results.
 * search clones the filter with the query and a service, marks the result Loading and fetches the
 * newspapers. It then builds a PublicationsSearchResult with the optional extra lists, regions and
 * matching hotspot documents, and stores it only if its own Loading value is still current.
 * filter, resultState and searchDisposable are shared by these steps, and dispose ends both
 * subscriptions.
 */
package app.search;

import app.billing2.ResultUtils;
import app.issues.ServiceHelper;
import app.core.Resource;
import app.data.newspaper.ServiceResult;
import app.di2.ServiceLocator;
import kotlin.LazyKt;
import catalog.Category;
import catalog.Country;
import catalog.NewspaperFilters;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.processors.PublishProcessor;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableHide;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

public final class SearchViewModel {
    /**
     * The running search; cancelSearch disposes it and sets it back to null, and search replaces
     * it.
     */
    public Disposable searchDisposable;
    public final boolean includeRegions;
    public final boolean includeNewspapers;
    public final boolean includeIssues;
    public final boolean includeArticles;
    /**
     * When true, an empty query keeps the filter and only drops its query; when false, the filter
     * goes back to the all filter.
     */
    public final boolean resetOnEmptyQuery;
    /**
     * The only source for the debounce chain built in the constructor; each emitted string becomes
     * one candidate query.
     */
    public final PublishProcessor<String> queryRelay;
    public final kotlin.Lazy repository;
    public final FeaturedViewModel documentHelper;
    public NewspaperFilter filter;
    public final androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> resultState;
    public Disposable debounceDisposable;

    // Each set bit of mask replaces the matching flag with its default value.
    public SearchViewModel(boolean includeRegions, boolean includeNewspapers, boolean includeIssues, boolean includeArticles, boolean resetOnEmptyQuery, int mask) {
        // Example: mask 3 forces includeRegions to false and includeNewspapers to true whatever
        // was passed, while issues, articles and resetOnEmptyQuery keep their arguments.
        boolean regions = (mask & 1) != 0 ? false : includeRegions;
        boolean newspapers = (mask & 2) != 0 ? true : includeNewspapers;
        boolean issues = (mask & 4) != 0 ? true : includeIssues;
        boolean articles = (mask & 8) != 0 ? true : includeArticles;
        boolean reset = (mask & 0x10) != 0 ? false : resetOnEmptyQuery;
        this.includeRegions = regions;
        this.includeNewspapers = newspapers;
        this.includeIssues = issues;
        this.includeArticles = articles;
        this.resetOnEmptyQuery = reset;
        this.queryRelay = PublishProcessor.create();
        this.repository = LazyKt.lazy(SearchServiceSupplier.INSTANCE);
        this.documentHelper = new FeaturedViewModel();
        this.filter = NewspaperFilters.createAllFilter();
        this.resultState = new androidx.lifecycle.MutableLiveData<>();
        // Starting Idle gives search a non-null value to call toLoading on, and makes clearResults
        // report false until a search has run.
        this.resultState.setValue(new Resource.Idle<>());
        // Only a query followed by 300 ms with no newer one reaches QueryObserver. observeOn
        // delivers it on the main thread, where the LiveData setValue calls must happen.
        this.debounceDisposable = new FlowableHide<>(this.queryRelay).debounce(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QueryObserver<>(this));
    }

    /**
     * Lets the anonymous mapper inside search reach the lazily resolved repository.
     */
    public static final ServiceResult repositoryOf(SearchViewModel viewModel) {
        return (ServiceResult) viewModel.repository.getValue();
    }

    /**
     * Disposing stops the search's callbacks, so a late result can no longer reach resultState.
     */
    public final void cancelSearch() {
        Disposable disposable = this.searchDisposable;
        if (disposable != null) {
            if (disposable != null) {
                disposable.dispose();
            }
            searchDisposable = null;
        }
    }

    /**
     * Stops the query stream before any running search; afterwards, strings pushed to queryRelay
     * reach no subscriber.
     */
    public final void dispose() {
        Disposable disposable = debounceDisposable;
        if (disposable != null) {
            if (disposable != null) {
                disposable.dispose();
            }
            debounceDisposable = null;
        }
        this.cancelSearch();
    }

    /**
     * The filter is reset either way; true is returned only when a non-Idle result state was
     * emptied.
     */
    public final boolean clearResults() {
        this.filter = NewspaperFilters.createAllFilter();
        if (!(this.resultState.getValue() instanceof Resource.Idle)) {
            ResultUtils.resetToEmpty(this.resultState);
            return true;
        }
        return false;
    }

    public final void search(String query) {
        Service service;
        // The filter's first service is preferred, then the one ServiceHelper supplies; with
        // neither, the search ends without touching filter or resultState.
        if (!this.filter.services.isEmpty()) {
            service = this.filter.services.get(0);
        } else {
            service = ServiceHelper.getService("ServiceLocator.getInstance()");
        }
        if (service == null) {
            return;
        }

        // The query and service go into a clone, which then becomes the current filter and is the
        // one the mapper below reads.
        NewspaperFilter newFilter = this.filter.clone();
        newFilter.query = query;
        newFilter.setService(service);
        this.filter = newFilter;
        // Cancelling before marking Loading keeps the previous search from writing its result over
        // the new one.
        this.cancelSearch();
        Object current = this.resultState.getValue();
        Objects.requireNonNull(current);
        // This exact Loading value is kept so the callbacks can check that it is still current; if
        // a later search, clear or reset replaces it, this search's result is dropped.
        Resource.Loading loading = ((Resource) current).toLoading();
        this.resultState.setValue(loading);

        Single v0 = ((ServiceResult) repository.getValue()).getNewspapers(newFilter).map(new Function() {
            @Override
            public Object apply(Object obj) {
                List publications = (List) obj;
                // Each extra list is fetched only when its flag is set, and is an empty list
                // otherwise.
                List newspapers = includeNewspapers ? repositoryOf(SearchViewModel.this).getCountries(newFilter) : kotlin.collections.EmptyList.INSTANCE;
                List issues = includeIssues ? repositoryOf(SearchViewModel.this).getCategories(newFilter, false, false) : kotlin.collections.EmptyList.INSTANCE;
                List articles = includeArticles ? repositoryOf(SearchViewModel.this).getLanguages(newFilter) : kotlin.collections.EmptyList.INSTANCE;
                RegionsInfo regionsInfo;
                if (includeRegions) {
                    NewspaperFilter regionFilter = newFilter;
                    // Regions need a country; without one, or with regions off, regionsInfo stays
                    // null.
                    if (regionFilter.country != null) {
                        ServiceLocator a = ServiceLocator.getInstance();
                        List<Category> categories = a.getNewspaperProvider().getCategories(regionFilter, true, false);
                        // Example: for a country with exactly one category and none chosen, that
                        // category is set on a clone, and its own categories are read again to
                        // list as regions.
                        if (categories.size() == 1 && regionFilter.category == null) {
                            regionFilter = regionFilter.clone();
                            regionFilter.category = categories.get(0);
                            ServiceLocator a2 = ServiceLocator.getInstance();
                            categories = a2.getNewspaperProvider().getCategories(regionFilter, true, false);
                        }
                        // Regions are listed only when more than one category remains; a single
                        // category or none gives no RegionsInfo.
                        if (categories.size() > 1) {
                            Category category = regionFilter.category;
                            String slug;
                            // The header slug comes from the chosen category, then from the
                            // country ISO code, and falls back to an empty string.
                            if (category == null || (slug = category.slug) == null) {
                                Country country = regionFilter.country;
                                if (country != null) {
                                    slug = country.isoCode;
                                } else {
                                    slug = null;
                                }
                            }
                            if (slug == null) {
                                slug = "";
                            }
                            ArrayList<Region> regions = new ArrayList<>();
                            for (Category category2 : categories) {
                                // Each region gets its own filter clone set to that category, with
                                // the category's slug as query, the parent category as region, and
                                // an id of region. followed by the category name.
                                NewspaperFilter clone = regionFilter.clone();
                                clone.category = category2;
                                clone.setQuery(category2.slug);
                                clone.region = regionFilter.category;
                                clone.setId("region." + category2.name);
                                regions.add(new Region(category2.slug, category2.title, clone));
                            }
                            regionsInfo = new RegionsInfo(slug, regions);
                        } else {
                            regionsInfo = null;
                        }
                    } else {
                        regionsInfo = null;
                    }
                } else {
                    regionsInfo = null;
                }
                // Recommended issues are requested only when the app's search setting is enabled.
                List recommendedIssues = ServiceLocator.getInstance().getAppSettings().search.enabled
                        ? repositoryOf(SearchViewModel.this).getCategories(newFilter, false, true)
                        : kotlin.collections.EmptyList.INSTANCE;
                ArrayList result = new ArrayList<>();
                // Sorted publications come first; hotspot documents, when any match, are appended
                // after them.
                result.addAll(NewspaperFilters.sortNewspapers(publications, newFilter.getSortType(), newFilter.favorites));
                if (newFilter.mode == NewspaperFilter.Mode.FeaturedByHotSpot) {
                    Iterable matchedDocuments;
                    // Hotspot matching needs a query; a null query or no featured documents adds
                    // nothing.
                    if (newFilter.query == null) {
                        matchedDocuments = kotlin.collections.EmptyList.INSTANCE;
                    } else {
                        Iterable featuredDocuments = FeaturedViewModel.featuredDocuments;
                        if (featuredDocuments != null) {
                            ArrayList matches = new ArrayList<>();
                            for (Object item : featuredDocuments) {
                                String title = ((Document) item).getTitle();
                                Boolean matched;
                                if (title != null) {
                                    // Case-insensitive substring match, so the query times matches
                                    // a title such as The Times; a null title never matches.
                                    matched = kotlin.text.StringsKt.contains(title, newFilter.query, true);
                                } else {
                                    matched = null;
                                }
                                if (Boolean.TRUE.equals(matched)) {
                                    matches.add(item);
                                }
                            }
                            matchedDocuments = matches;
                        } else {
                            matchedDocuments = null;
                        }
                    }
                    if (matchedDocuments != null) {
                        // The matches are copied with toList before being turned into
                        // publications.
                        for (Iterator iterator = kotlin.collections.CollectionsKt.toList(matchedDocuments).iterator(); iterator.hasNext();) {
                            Document document = (Document) iterator.next();
                            result.add(Publication.fromDocument(document));
                        }
                    }
                }
                return new PublicationsSearchResult(newFilter, new Resource.Success(result, false), newspapers, issues, articles,
                        regionsInfo, recommendedIssues);
            }
        }).observeOn(AndroidSchedulers.mainThread());
        Consumer onSuccess = new Consumer() {
            @Override
            public void accept(Object obj) {
                PublicationsSearchResult result = (PublicationsSearchResult) obj;
                // The result is stored only while resultState still holds this search's Loading
                // value.
                if (Objects.equals(resultState.getValue(), loading)) {
                    resultState.setValue(new Resource.Success<>(result, false));
                }
            }
        };
        Consumer onError = new Consumer() {
            @Override
            public void accept(Object obj) {
                if (Objects.equals(resultState.getValue(), loading)) {
                    Object state = resultState.getValue();
                    Objects.requireNonNull(state);
                    // A failure turns that Loading value into its error form with an empty
                    // message.
                    resultState.setValue(((Resource) state).toError("", true));
                }
            }
        };
        ConsumerSingleObserver disposable = new ConsumerSingleObserver<>(onSuccess, onError);
        v0.subscribe(disposable);
        // The observer doubles as the Disposable that cancelSearch later disposes.
        this.searchDisposable = disposable;
    }

    public final void setFilter(NewspaperFilter filter) {
        // Replaces the filter without starting a search; the next search clones it.
        this.filter = filter;
    }
}
