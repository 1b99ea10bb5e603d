/*
 * Backs a hub search screen with a filter taken from the "filter" argument, running searches
 * through the app.search.SearchViewModel it is given. The controller's resultState is mapped into
 * SearchResultState, with each publication turned into a hub item. Construction sets the
 * controller's filter and service, then subscribes twice: once to ServiceConnectedEvent, to adopt
 * the connected service and search again, and once to ServiceConfigLoader on a computation thread,
 * which loads the thumbnail URL and then starts the first search on the main thread. onCleared
 * must run to end both subscriptions and dispose the controller.
 */
package app.hub;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;

import bus.EventBus;
import app.core.Resource;
import app.core.ServiceReachability;
import app.di2.ServiceLocator;
import app.events.ServiceConnectedEvent;
import app.search.SearchViewModel;
import catalog.Category;
import catalog.Country;
import catalog.Language;
import catalog.NewspaperFilters;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;

public final class HubSearchViewModel extends androidx.lifecycle.AndroidViewModel implements HubSearchView {

    public final SearchViewModel searchController;
    public CompositeDisposable disposables;
    /**
     * When true, getFilter builds a fresh all-publications filter on each call instead of
     * returning baseFilter.
     */
    public final boolean isDefaultFilter;
    public final NewspaperFilter baseFilter;
    public LiveData<Resource<SearchResultState>> searchResult;
    /**
     * Fixed at construction: "onlyTitles" true and online gives true; offline always gives false.
     * When true, hub items are built without their two detail flags.
     */
    public final boolean titlesOnly;
    /**
     * Thumbnail URL written by ServiceConfigLoader on a computation thread; it stays "" until that
     * load finishes, and getSearchTerm returns it.
     */
    public String configValue;

    public HubSearchViewModel(Application application,
                              Bundle args,
                              SearchViewModel searchController,
                              boolean isOffline,
                              boolean isDefaultFilter) {
        super(application);
        this.searchController = searchController;
        this.isDefaultFilter = isDefaultFilter;
        final Parcelable parcelable = args.getParcelable("filter");
        // A missing "filter" argument makes construction fail here with a NullPointerException.
        Objects.requireNonNull(parcelable);
        this.baseFilter = (NewspaperFilter) parcelable;
        this.titlesOnly = args.getBoolean("onlyTitles", false) && !isOffline;
        this.disposables = new CompositeDisposable();
        this.configValue = "";
        // With isDefaultFilter the controller gets a newly built all-filter, not baseFilter
        // itself.
        searchController.setFilter(getFilter());
        ServiceReachability serviceReachability = ServiceLocator.getInstance().getServiceReachability();
        if (serviceReachability.hasReachableFavorite()) {
            // Kotlin's first throws NoSuchElementException if getAll returns an empty list, so
            // this relies on the reachability check above.
            searchController.filter.setService(kotlin.collections.CollectionsKt.first(ServiceLocator.getInstance().getReviewProvider().getAll()));
        }
        // Each connect event, handled on the main thread, switches the controller to the current
        // service and repeats the search if the filter has a query.
        this.disposables.add(EventBus.instance.listen(ServiceConnectedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {

            @Override
            public void accept(Object it) {
                Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                if (service != null) {
                    HubSearchViewModel.this.searchController.filter.setService(service);
                    // For a default filter this builds a new filter, but its query still comes
                    // from baseFilter.
                    String query = getFilter().query;
                    if (query != null && query.length() != 0) {
                        HubSearchViewModel.this.searchController.search(query);
                    }
                }
            }
        }));
        // A null resource maps to null; a resource without data keeps its status but carries a
        // null SearchResultState.
        this.searchResult = androidx.lifecycle.Transformations.map(searchController.resultState, new androidx.arch.core.util.Function() {

            @Override
            public final Object apply(Object input) {
                Resource resource = (Resource) input;
                PublicationsSearchResult result;
                SearchResultState searchResultState;
                if (resource != null && (result = (PublicationsSearchResult) resource.getData()) != null) {
                    NewspaperFilter filter = result.getFilter();
                    Resource<List<Publication>> newspapers = result.getNewspapers();
                    Iterable data = newspapers.getData();
                    List hubItems;
                    if (data != null) {
                        // Presizes to the collection's size, or to 10 when data is an Iterable of
                        // unknown size.
                        ArrayList destination = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(data, 10));
                        for (Publication publication : (Iterable<Publication>) data) {
                            // The same value fills both detail flags, so titlesOnly switches off
                            // both together.
                            boolean showDetails = !titlesOnly;
                            HubItem.Newspaper newspaper = new HubItem.Newspaper(publication, false, showDetails, showDetails, false);
                            destination.add(new HubItemView.Publication(newspaper));
                        }
                        hubItems = destination;
                    }
                    else {
                        // No newspaper data gives an empty item list, but the countries,
                        // categories and other choices are still passed on.
                        hubItems = kotlin.collections.EmptyList.INSTANCE;
                    }
                    List<Country> countries = result.getCountries();
                    List<Category> categories = result.getCategories();
                    List<Language> languages = result.getLanguages();
                    RegionsInfo regions = result.getRegions();
                    List<Category> customCategories = result.getCustomCategories();
                    searchResultState = new SearchResultState(filter, hubItems, countries, categories, languages, regions, customCategories);
                }
                else {
                    searchResultState = null;
                }
                return resource != null ? resource.withValue(searchResultState) : null;
            }
        });
        CompositeDisposable compositeDisposable = this.disposables;
        // The loader calls blockingGet, so it runs on a computation thread; only after it
        // completes does the first search start, on the main thread.
        ServiceConfigLoader loader = new ServiceConfigLoader(this);
        compositeDisposable.add(new CompletableFromAction(loader).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {

                    @Override
                    public final void run() {
                        String query = getFilter().query;
                        // An empty or null query skips the search, so a filter without a query
                        // shows nothing until setQuery is called.
                        if (query != null && query.length() != 0) {
                            HubSearchViewModel.this.searchController.search(query);
                        }
                    }
                }));
    }

    @Override
    public void onCleared() {
        // Clearing ends the connect-event listener and the config load if it is still running.
        this.disposables.clear();
        this.searchController.dispose();
    }

    @Override
    public String getSearchTerm() {
        return this.configValue;
    }

    @Override
    public LiveData<Resource<SearchResultState>> getSearchResult() {
        return this.searchResult;
    }

    @Override
    public String getQuery() {
        // Reads the query the controller's filter holds, which can differ from baseFilter once the
        // user types; null becomes "".
        String query = this.searchController.filter.query;
        if (query == null) {
            query = "";
        }
        return query;
    }

    @Override
    public void setQuery(String query) {
        // The query goes to the controller's relay rather than straight into the filter.
        this.searchController.queryRelay.onNext(query);
    }

    // A default filter is built anew on each call, taking only the base filter's books type and query
    @Override
    public NewspaperFilter getFilter() {
        NewspaperFilter newspaperFilter;
        if (this.isDefaultFilter) {
            newspaperFilter = NewspaperFilters.createAllFilter();
            // The check is case-sensitive: a base id "books-local" gives the id "books", while
            // "Books-local" keeps the all-filter id. A non-default filter returns the baseFilter
            // object itself.
            if (kotlin.text.StringsKt.startsWith(this.baseFilter.id, "books", false)) {
                newspaperFilter.setId("books");
            }

            newspaperFilter.query = this.baseFilter.query;
        }
        else {
            newspaperFilter = this.baseFilter;
        }
        return newspaperFilter;
    }
}
