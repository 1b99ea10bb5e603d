/*
 * Drives a publications list screen built from the filter in its arguments, along one of two paths
 * chosen once at construction. A filter naming catalog ids (cid or cids) loads issues from
 * LatestIssuesRepository, keyed by the service and the joined ids. Any other filter searches
 * through the app.search.SearchViewModel controller, whose resultState is mapped into
 * SearchResultState, with featured documents first for an unnarrowed hotspot filter. Construction
 * also listens for ServiceConnectedEvent to adopt a new service and reload, and runs
 * ConfigLoadAction on a computation thread before the first loadSearch. onCleared ends the
 * subscriptions, disposes the controller and clears the repository cache.
 */
package app.hub;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedDocument;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.HubItemViewKt;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import app.ads.ErrorMessages;
import bus.EventBus;
import app.core.Resource;
import app.events.ServiceConnectedEvent;
import app.issues.ServiceHelper;
import app.di2.ServiceLocator;
import app.search.FeaturedViewModel;
import app.search.LatestIssuesRepository;
import app.search.FeaturedViewModel;
import catalog.Category;
import catalog.Country;
import catalog.Language;
import catalog.filters.FilterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;

public final class SearchViewModel extends androidx.lifecycle.AndroidViewModel implements SearchViewContract {

    public final app.search.SearchViewModel searchController;
    public final androidx.lifecycle.MutableLiveData<FilterItem> uiState;
    /**
     * Set only on the unfiltered path, each time a result with data is mapped; it carries the
     * choices the filter view offers.
     */
    public final androidx.lifecycle.MutableLiveData<FilterDataSource.FilterData> bannerState;
    /**
     * True when the view is filtered, when the "haveIssues" argument is set, or when offline mode
     * was on at construction.
     */
    public final boolean hasContent;
    public final Bundle args;
    public final LatestIssuesRepository searchLoader;
    public LiveData<Resource<SearchResultState>> searchResult;
    public CompositeDisposable disposables;
    /**
     * Thumbnail URL written by ConfigLoadAction on a computation thread; "" until then. baseUrl
     * stays null until the same load finishes.
     */
    public String configTerm;
    public String baseUrl;
    /**
     * Example: cid null and no cids gives false, so the controller path is used; cid set, or at
     * least one cid, gives true.
     */
    public final boolean isFiltered;
    /**
     * Only buildServiceAndQuery and the country override read this; setFilter changes the
     * controller's filter but never this one.
     */
    public NewspaperFilter initialFilter;
    public final kotlin.Lazy lazySource;
    public final boolean isOffline;

    public SearchViewModel(Application application, Bundle args, com.bluelinelabs.conductor.Router router) {
        super(application);
        this.disposables = new CompositeDisposable();
        this.configTerm = "";
        this.searchLoader = new LatestIssuesRepository();
        this.searchController = new app.search.SearchViewModel(true, false, false, false, true, 14);
        this.uiState = new androidx.lifecycle.MutableLiveData<>();
        this.args = args;
        Parcelable parcelable = args.getParcelable("filter");
        // A missing "filter" argument makes construction fail here with a NullPointerException.
        Objects.requireNonNull(parcelable);
        this.initialFilter = (NewspaperFilter) parcelable;
        class FeaturedFilterLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

            FeaturedFilterLazy() {
                super(0);
            }

            @Override
            public Object invoke() {
                return searchController.filter.mode;
            }
        }
        this.lazySource = kotlin.LazyKt.lazy(new FeaturedFilterLazy());
        this.isFiltered = !(this.initialFilter.cid == null && this.initialFilter.getCids().isEmpty());
        this.bannerState = new androidx.lifecycle.MutableLiveData<>();
        this.isOffline = ServiceLocator.getInstance().getAppSettings().settings.offlineMode;
        this.hasContent = this.isFiltered || args.getBoolean("haveIssues") || this.isOffline;
        this.searchController.setFilter(this.initialFilter);
        // On each connect event, handled on the main thread, the controller adopts the service and
        // loadSearch runs with the current query.
        disposables.add(EventBus.instance.listen(ServiceConnectedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {

            @Override
            public void accept(Object o) {
                Service service = ServiceHelper.getService("ServiceLocator.getInstance()");
                if (service != null) {
                    searchController.filter.setService(service);
                    loadSearch(searchController.filter.query);
                }
            }
        }));
        // A non-null pair means a service exists and the filter has ids. If no service is
        // available at this point, a filtered view binds to the repository once a service connects.
        kotlin.Pair<Service, String> serviceAndQuery = buildServiceAndQuery();
        if (this.isFiltered) {
            androidx.lifecycle.MutableLiveData liveData = new androidx.lifecycle.MutableLiveData<>();
            // Observers first see an Idle resource, before any repository data arrives.
            liveData.postValue(new Resource.Idle<>());
            this.searchResult = liveData;
            // Without a service yet, this waits for the first connect event after which ids and a
            // service are both available; take(1) keeps only that one pair.
            io.reactivex.rxjava3.core.Observable<kotlin.Pair<Service, String>> pairs = serviceAndQuery != null
                    ? io.reactivex.rxjava3.core.Observable.just(serviceAndQuery)
                    : EventBus.instance.listen(ServiceConnectedEvent.class).filter(event -> buildServiceAndQuery() != null).map(event -> buildServiceAndQuery()).take(1).toObservable();
            // concatMap keeps the pairs in order. Every resource from the repository's subject is
            // mapped on the main thread, so setValue below is allowed.
            disposables.add(pairs.concatMap(pair -> searchLoader.getOrCreateIssuesSubject(pair)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {

                @Override
                public void accept(Object o) {
                    Resource resource = (Resource) o;
                    if (resource instanceof Resource.Error) {
                        // Error resources are rebuilt with the application's messages while
                        // keeping their flag.
                        resource = resource.toError(ErrorMessages.forApplication(application), ((Resource.Error) resource).getFlag());
                    }
                    SearchResultState state;
                    if (resource.getData() != null) {
                        // A persistent resource gets a Loader item at the end: three publications
                        // give four items, the last being the Loader. Reaching it lets loadMore
                        // call refreshSearchCache.
                        List items = kotlin.collections.CollectionsKt.plus(toHubItems(resource), resource.getPersistent() ? kotlin.collections.CollectionsKt.listOf(new HubItemView.Loader()) : kotlin.collections.EmptyList.INSTANCE);
                        kotlin.collections.EmptyList empty = kotlin.collections.EmptyList.INSTANCE;
                        // This path offers no filter choices: countries, categories and languages
                        // are empty, and regions and custom categories are null.
                        state = new SearchResultState(initialFilter, items, empty, empty, empty, null, null, 96);
                    }
                    else {
                        state = null;
                    }
                    liveData.setValue(resource.withValue(state));
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        }
        else {
            this.searchResult = androidx.lifecycle.Transformations.map(this.searchController.resultState, new androidx.arch.core.util.Function() {

                @Override
                public final Object apply(Object it) {
                    Resource resource = (Resource) it;
                    List items = new ArrayList<>();
                    NewspaperFilter filter = searchController.filter;
                    List countries = null;
                    Object value = null;
                    // Featured documents lead the list when no other criteria narrow the hotspot filter
                    if (filter.mode == NewspaperFilter.Mode.FeaturedByHotSpot
                            && filter.region == null && filter.country == null && filter.category == null
                            && filter.language == null && filter.customCategory == null) {
                        // The featured documents are read from FeaturedViewModel on every mapping;
                        // when they are null, nothing is added.
                        Iterable featuredDocuments = FeaturedViewModel.featuredDocuments;
                        Collection collection;
                        if (featuredDocuments != null) {
                            collection = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(featuredDocuments, 10));
                            for (Document document : (Iterable<Document>) featuredDocuments) {
                                FeaturedDocument featuredDocument = HubItemViewKt.toFeaturedDocument(document);
                                HubItem.FeaturedDocumentItem item = new HubItem.FeaturedDocumentItem(featuredDocument);
                                collection.add(new HubItemView.FeaturedContentDocument(item));
                            }
                        }
                        else {
                            collection = null;
                        }
                        items.addAll(collection == null ? kotlin.collections.EmptyList.INSTANCE : collection);
                    }
                    if (resource != null) {
                        PublicationsSearchResult result = (PublicationsSearchResult) resource.getData();
                        if (result != null) {
                            // A country in the initial filter replaces the result's countries:
                            // with the initial country set, the list holds just that country.
                            Country country = SearchViewModel.this.initialFilter.country;
                            if (country != null) {
                                countries = kotlin.collections.CollectionsKt.listOf(country);
                                value = countries;
                            }
                            NewspaperFilter resultFilter = result.getFilter();
                            // Featured items come first, then the found publications.
                            List hubItems = kotlin.collections.CollectionsKt.plus(items, toHubItems(result.getNewspapers()));
                            if (value == null) {
                                countries = result.getCountries();
                                value = countries;
                            }
                            List<Category> categories = result.getCategories();
                            List<Language> languages = result.getLanguages();
                            RegionsInfo regions = result.getRegions();
                            List<Category> customCategories = result.getCustomCategories();
                            value = new SearchResultState(resultFilter, hubItems, countries, categories, languages, regions, customCategories);
                            // The result's countries and languages are the choices of the filter view.
                            bannerState.setValue(new FilterDataSource.FilterData(categories, countries, languages, regions, null));
                        }
                    }
                    // Without result data, value stays null, so the resource keeps its status but
                    // carries no state.
                    return resource.withValue(value);
                }
            });
        }
        CompositeDisposable disposables = this.disposables;
        ConfigLoadAction configLoadAction = new ConfigLoadAction(this);
        // ConfigLoadAction blocks on its URL requests, so it runs on a computation thread; the
        // first loadSearch waits for it and then runs on the main thread.
        disposables.add(new CompletableFromAction(configLoadAction).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {

            @Override
            public final void run() {
                loadSearch(searchController.filter.query);
            }
        }));
    }

    @Override
    public androidx.lifecycle.MutableLiveData<FilterItem> observeRegionState() {
        return this.uiState;
    }

    @Override
    public void onCleared() {
        this.disposables.clear();
        this.searchController.dispose();
        this.searchLoader.clearCache();
    }

    /**
     * Each publication becomes a Newspaper item whose two detail flags are both off in titles-only
     * mode. Null data gives an empty list.
     */
    public final List<HubItemView<?>> toHubItems(Resource<List<Publication>> newspapers) {
        List hubItems;
        Iterable data = newspapers.getData();
        if (data != null) {
            hubItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(data, 10));
            for (Publication publication : (Iterable<Publication>) data) {
                hubItems.add(new HubItemView.Publication(new HubItem.Newspaper(publication, false, !isTitlesOnly(), !isTitlesOnly(), false)));
            }
        }
        else {
            hubItems = kotlin.collections.EmptyList.INSTANCE;
        }
        return hubItems;
    }

    /**
     * Returns null when no service is found, or when the initial filter has neither cids nor cid.
     * The cids take precedence and are joined with commas, with no limit: ["a", "b"] gives "a,b".
     */
    public final kotlin.Pair<Service, String> buildServiceAndQuery() {
        Service service = ServiceHelper.getService("ServiceLocator.getInstance()");
        if (service != null) {
            String term;
            if (!this.initialFilter.getCids().isEmpty()) {
                term = kotlin.collections.CollectionsKt.joinToString(this.initialFilter.getCids(), ",", "", "", -1, "...", null);
            }
            else {
                term = this.initialFilter.cid;
                if (term == null) {
                    return null;
                }
            }
            return new kotlin.Pair<>(service, term);
        }
        return null;
    }

    public boolean isTitlesOnly() {
        // Reads the arguments and offline flag on each call; offline always gives false.
        return this.args.getBoolean("onlyTitles") && !this.isOffline;
    }

    public final void loadSearch(String query) {
        if (this.isFiltered) {
            kotlin.Pair<Service, String> serviceAndQuery = buildServiceAndQuery();
            if (serviceAndQuery != null) {
                // The callback drops the resource it receives; the list is fed only by the
                // constructor's subscription to the repository subject. The query is not used on
                // this path.
                this.searchLoader.getLatestIssues(serviceAndQuery, resource -> kotlin.Unit.INSTANCE);
            }
        }
        else {
            this.searchController.search(query);
        }
    }

    @Override
    public void refresh() {
        loadSearch(this.searchController.filter.query);
    }

    @Override
    public String getSearchTerm() {
        return this.configTerm;
    }

    @Override
    public String getBaseUrl() {
        return this.baseUrl;
    }

    @Override
    public LiveData<Resource<SearchResultState>> getSearchResult() {
        return this.searchResult;
    }

    @Override
    public NewspaperFilter getFilter() {
        return this.searchController.filter;
    }

    @Override
    public LiveData observeFilterData() {
        return this.bannerState;
    }

    @Override
    public void setFilter(NewspaperFilter filter) {
        // On the filtered path the new filter does not change the ids loaded, since
        // buildServiceAndQuery reads initialFilter.
        this.searchController.setFilter(filter);
        loadSearch(this.searchController.filter.query);
    }

    @Override
    public boolean hasContent() {
        return this.hasContent;
    }

    @Override
    public void refreshSearchCache() {
        // Does nothing for an unfiltered view, or while no service or ids are available.
        if (this.isFiltered) {
            kotlin.Pair<Service, String> serviceAndQuery = buildServiceAndQuery();
            if (serviceAndQuery != null) {
                this.searchLoader.loadAllIssuesIfNeeded(serviceAndQuery);
            }
        }
    }
}
