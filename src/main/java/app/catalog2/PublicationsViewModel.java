/*
 * Builds the catalog screen state and exposes it as LiveData. reloadContent puts the subscribed
 * publications first, then the configured sections, deduplicated by one shared id set. It posts
 * Success, Loading or Error to contentResult, and updateToolbarState then derives the edit state
 * from the scope, that result and the selection. Event-bus subscriptions made in the constructor,
 * and the reload actions handed to the loaders, call reloadContent again. selectPublication
 * toggles a local selection, sends the change to the server and rolls the selection back on
 * failure. One-shot events are set and then reset to null, and onCleared raises the cleared flag
 * so late callbacks do nothing.
 */
package app.catalog2;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import bus.EventBus;

import catalog.CatalogCache;
import catalog.Category;
import catalog.NewspaperFilters;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.SubConfig;
import com.evsanor.pressreader.android.publications.model.Type;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.ErrorAction;
import app.core.ErrorEvent;
import app.core.Resource;

import app.di2.ServiceLocator;

import events.AccountChangedEvent;
import events.ServiceChangedEvent;
import app.events.ServiceConnectedEvent;
import events.SubscriptionChangedEvent;

import app.catalog.FavoriteManager;

import app.imageloader.ImageRequest;

import items.OemOnboardingItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.search.FeaturedLoader;
import app.search.FilterCatalog;
import app.search.SearchViewModel;
import repository.SubscriptionsLoader;


import state.AppState;

import util.ResourceUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class PublicationsViewModel extends AndroidViewModel implements CatalogViewModel {
    /**
     * Set first thing in onCleared; both callbacks in selectPublication return early once it is
     * true.
     */
    public boolean cleared;
    public final Bundle arguments;
    /**
     * Holds the four event-bus subscriptions made in the constructor and is cleared in onCleared.
     */
    public final CompositeDisposable disposables;
    public final SubscriptionsLoader subscriptionsSource;
    public final FilterCatalog searchRepository;
    public final SearchViewModel searchController;
    public final FeaturedLoader categoryRepository;
    public final MutableLiveData<Resource<List<OemOnboardingItem<?>>>> contentResult;
    /**
     * Derived from the search controller's result state by NewspaperListMapper, so each search
     * result arrives as a list of publication items.
     */
    public final LiveData<Resource<List<OemOnboardingItem<?>>>> searchResults;
    /**
     * One-shot: a publication is set and immediately replaced by null, so an observer that
     * attaches later sees null rather than a stale event.
     */
    public final MutableLiveData<Publication> openedNewspaper;
    public final MutableLiveData<ErrorEvent> errors;
    public final MutableLiveData<CatalogViewModel.PublicationsScope> screenMode;
    public final MutableLiveData<CatalogViewModel.EditState> toolbarState;
    public final MutableLiveData<CatalogViewModel.NavigationEvent> navigationEvents;
    /**
     * Publications toggled on in this model; canSelect reports membership, and a non-empty set
     * makes updateToolbarState choose the Active edit state.
     */
    public final HashSet<Publication> selectedNewspapers;

    public PublicationsViewModel(Application application, Bundle arguments) {
        super(application);
        this.arguments = arguments;
        disposables = new CompositeDisposable();
        subscriptionsSource = new SubscriptionsLoader();
        searchRepository = new FilterCatalog();
        searchController = new SearchViewModel(false, false, false, false, false, 17);
        categoryRepository = new FeaturedLoader();
        contentResult = new MutableLiveData<>();
        searchResults = Transformations.map(searchController.resultState, NewspaperListMapper.INSTANCE);
        openedNewspaper = new MutableLiveData<>();
        errors = new MutableLiveData<>();
        screenMode = new MutableLiveData<>();
        toolbarState = new MutableLiveData<>();
        navigationEvents = new MutableLiveData<>();
        selectedNewspapers = new HashSet<>();
        // Scope and content get their initial values before any reload, so updateToolbarState has
        // a scope to compare against.
        screenMode.setValue(CatalogViewModel.PublicationsScope.Publications);
        contentResult.setValue(new Resource.Idle<>());
        // Each bus event is moved to the main thread because every handler calls reloadContent,
        // which uses LiveData.setValue and must run on the main thread.
        disposables.add(EventBus.instance.listen(ServiceChangedEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountEventRefresher<>(this)));
        disposables.add(EventBus.instance.listen(SubscriptionChangedEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriptionEventRefresher<>(this)));
        disposables.add(EventBus.instance.listen(ServiceConnectedEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SettingsEventRefresher<>(this)));
        disposables.add(EventBus.instance.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceReadyRefresher<>(this)));
        // Builds the first content right away; the loaders may still return Loading here, and
        // their reload actions refresh the screen later.
        reloadContent();
    }

    /**
     * Loads the publications of {@code filter} and appends a header and the publications that are not in
     * {@code pubIds} yet. Bit 8 of {@code mask} makes the current service the one to load from.
     * Returns whether the load ended with an error.
     */
    public static boolean appendNewspaperSection(PublicationsViewModel viewModel, List newspaperList, Set pubIds,
            NewspaperFilter filter, Service service, int mask) {
        Resource<List<Publication>> lastResult = null;
        Service currentService;
        // The current service is read only when the 8 bit of mask is set; with it clear,
        // currentService stays null, nothing is loaded or appended, and the result comes from
        // isError(null).
        if ((mask & 8) != 0) {
            currentService = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        } else {
            currentService = null;
        }
        if (currentService != null) {
            filter.setService(currentService);
            // SectionReloadAction wraps this view model and goes to the loader; the returned
            // resource is what the repository holds now, which may be null or have no data yet.
            lastResult = viewModel.searchRepository.load(filter, new SectionReloadAction(viewModel));
            Iterable loaded;
            if (lastResult == null || (loaded = lastResult.getData()) == null) {
                loaded = kotlin.collections.EmptyList.INSTANCE;
            }
            ArrayList result = new ArrayList<>();
            // Skips publications already shown. pubIds is shared by every section of one
            // reloadContent, already holding the subscriptions, so a publication shown in
            // TopNewspapers is dropped from a later TopMagazines section.
            for (Object item : loaded) {
                if (!pubIds.contains((Publication) item)) {
                    result.add(item);
                }
            }
            if (!result.isEmpty()) {
                // New ids are recorded only when something is appended, so later sections dedupe
                // against this one.
                pubIds.addAll(result);
                NewspaperFilter.Mode type = filter.mode;
                String title;
                // Only the Featured mode gets a subtitle; every other mode gets an empty one.
                switch (type) {
                    case Featured:
                        title = viewModel.getStringResource(R.string.oem_recommended_newspaper_header);
                        break;
                    default:
                        title = "";
                        break;
                }
                // The first header in newspaperList is Big and later ones are Normal.
                // reloadContent passes its own sectionItems list, which starts empty, so the first
                // appended section gets Big even though subscriptions come before it on screen.
                OemOnboardingItem.Size headerSize = newspaperList.isEmpty()
                        ? OemOnboardingItem.Size.Big
                        : OemOnboardingItem.Size.Normal;
                newspaperList.add(new OemOnboardingItem.Header(filter.title, title, headerSize));
                for (Publication item : (ArrayList<Publication>) result) {
                    newspaperList.add(new OemOnboardingItem.PublicationItem(item));
                }
            }
        }
        // A true result makes reloadContent stop processing further sections.
        return ResourceUtils.isError(lastResult);
    }

    @Override
    public LiveData<Resource<List<OemOnboardingItem<?>>>> getSearchResults() {
        return searchResults;
    }

    @Override
    public void selectPublication(boolean isSelect, Publication newspaper) {
        // Without a current service nothing changes, neither the selection nor the server.
        Service service = ServiceLocator.getInstance().getServiceManager().getCurrent();
        if (service != null) {
            boolean wasSelected = selectedNewspapers.contains(newspaper);
            // The new state is the opposite of the current membership; isSelect is only carried
            // into the retry action.
            boolean select = !wasSelected;
            if (select) {
                selectedNewspapers.add(newspaper);
            } else {
                selectedNewspapers.remove(newspaper);
            }
            // The toolbar is updated at once, before the server answers.
            updateToolbarState();

            // Runs on the io scheduler and delivers on the main thread. On error it resubscribes
            // up to three more times before the error consumer runs.
            new FavoriteManager().updateSubscription(service, newspaper, select)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry(3L)
                    .subscribe(new Action() {
                        @Override
                        public final void run() {
                            if (cleared) {
                                return;
                            }
                            // Emitting the publication tells observers to redraw it; the null
                            // reset keeps the event from being delivered again.
                            openedNewspaper.setValue(newspaper);
                            openedNewspaper.setValue(null);
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) {
                            Throwable throwable = (Throwable) o;
                            if (cleared) {
                                return;
                            }
                            if (throwable != null) {
                                throwable.printStackTrace();
                            }
                            // restore the selection as it was before the failed request
                            if (wasSelected) {
                                selectedNewspapers.add(newspaper);
                            } else {
                                selectedNewspapers.remove(newspaper);
                            }
                            // The same one-shot emission as on success, so the item is redrawn
                            // with its restored state.
                            openedNewspaper.setValue(newspaper);
                            openedNewspaper.setValue(null);
                            updateToolbarState();
                            // Retry calls selectPublication again. Because the selection was
                            // rolled back, the toggle computes the same target state as the failed
                            // attempt.
                            ErrorAction action = new ErrorAction(
                                    getStringResource(R.string.btn_retry),
                                    () -> selectPublication(isSelect, newspaper));
                            ErrorAction additionalAction = new ErrorAction(
                                    getStringResource(R.string.btn_cancel), null);
                            ErrorEvent errorEvent = new ErrorEvent(
                                    getStringResource(R.string.error_dialog_title),
                                    getStringResource(R.string.error_contacting_server),
                                    action,
                                    additionalAction);
                            // Set then cleared, so each failure is shown once.
                            errors.setValue(errorEvent);
                            errors.setValue(null);
                        }
                    });
        }
    }

    @Override
    public void refresh() {
        // Only acts in the Publications scope; in the search scope a refresh is ignored.
        if (screenMode.getValue() == CatalogViewModel.PublicationsScope.Publications) {
            clearState();
            // Asks CatalogCache for the current service's catalog with the flag set, between
            // clearing the loaders and rebuilding the list.
            CatalogCache.getOrCreateCatalog(
                    ServiceLocator.getInstance().getServiceManager().getCurrent(),
                    true);
            reloadContent();
        }
    }

    @Override
    public LiveData getEditState() {
        return toolbarState;
    }

    @Override
    public void reset() {
        // Throws NullPointerException when AppState.current is null, before anything is cleared or
        // navigated.
        Objects.requireNonNull(AppState.current);
        ServiceLocator.getInstance().getGeneralInfoProvider().clear();
        // Without a destination in the arguments, reset goes to the home screen.
        String destination = arguments.getString("DESTINATION_SCREEN_KEY", "DESTINATION_SCREEN_HOME");
        navigateTo(destination);
    }

    @Override
    public LiveData getScope() {
        return screenMode;
    }

    @Override
    public void onCleared() {
        // Set before disposing, so a callback that arrives during teardown already sees it.
        cleared = true;
        disposables.clear();
        searchController.dispose();
        clearState();
        searchRepository.disposables.clear();
    }

    public final void clearState() {
        // Returns every loader to Idle, with its flag cleared and its pending work disposed, and
        // disposes the search controller.
        searchRepository.reset();
        FeaturedLoader categoryRepository = this.categoryRepository;
        categoryRepository.disposables.clear();
        categoryRepository.items = new Resource.Idle<>();
        categoryRepository.delayed = false;
        SubscriptionsLoader subscriptionsSource = this.subscriptionsSource;
        subscriptionsSource.disposables.clear();
        subscriptionsSource.subscriptions = new Resource.Idle<>();
        subscriptionsSource.loaded = false;
        searchController.dispose();
    }

    @Override
    public boolean canSelect(Publication publication) {
        return selectedNewspapers.contains(publication);
    }

    public final void navigateTo(String destination) {
        // The finish event asks for a refresh only when the toolbar is Inactive: publications are
        // shown and none is selected.
        boolean needsRefresh = toolbarState.getValue() instanceof CatalogViewModel.EditState.Inactive;
        navigationEvents.setValue(new CatalogViewModel.NavigationEvent.Finish(destination, needsRefresh));
        navigationEvents.setValue(null);
    }

    @Override
    public void clearSelection() {
        // Switches to the search scope; updateToolbarState then yields Initial, because the scope
        // is no longer Publications.
        screenMode.setValue(CatalogViewModel.PublicationsScope.PublicationsSearch);
        updateToolbarState();
    }

    public final String getStringResource(int resId) {
        Application application = getApplication();
        return application.getResources().getString(resId);
    }

    public final void reloadContent() {
        Set ids = new HashSet<>();
        List newspaperList = new ArrayList<>();
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // stays true when a section stops on an error result, so the screen keeps loading
        boolean staleContent = true;
        Resource<List<Publication>> recentResult;
        // The current service's catalog is loaded only so its state can be checked; its data is
        // never added to the list.
        if (service != null) {
            NewspaperFilter filter = NewspaperFilters.forServices(kotlin.collections.CollectionsKt.mutableListOf(new Service[]{service}));
            recentResult = searchRepository.load(filter, new CatalogReloadAction(this));
        } else {
            recentResult = null;
        }
        // A pending load of this catalog turns the final result into Loading, whatever items were
        // collected.
        boolean searchLoading = recentResult instanceof Resource.Loading;
        Resource<List<Publication>> subscriptionResult;
        // Subscriptions go straight into newspaperList under a Big header, and their ids seed the
        // dedupe set, so sections below never repeat a subscribed publication.
        if (ServiceLocator.getInstance().getReviewProvider().getCurrent() != null) {
            subscriptionResult = subscriptionsSource.load(new SubscriptionsReloadAction(this));
            List subscriptions = subscriptionResult.getData();
            if (subscriptions == null) {
                subscriptions = kotlin.collections.EmptyList.INSTANCE;
            }
            if (!subscriptions.isEmpty()) {
                ids.addAll(subscriptions);
                String title = getStringResource(R.string.oem_subscribed_newspapers_header);
                newspaperList.add(new OemOnboardingItem.Header(title, "", OemOnboardingItem.Size.Big));
                for (Publication item : (List<Publication>) subscriptions) {
                    newspaperList.add(new OemOnboardingItem.PublicationItem(item));
                }
            }
        } else {
            subscriptionResult = null;
        }
        boolean hasError = ResourceUtils.isError(subscriptionResult);
        List sections;
        // When loading subscriptions ended in an error, no configured sections are used, and the
        // single default Section below is loaded instead.
        if (hasError) {
            sections = kotlin.collections.EmptyList.INSTANCE;
        } else {
            Iterable items = PubHubConfiguration.Companion.getPubHubConfiguration().getItems();
            ArrayList filtered = new ArrayList<>();
            for (Object item : items) {
                Section section = (Section) item;
                // Keeps only Categories, TopMagazines and TopNewspapers sections from the
                // configuration, in their configured order.
                if (kotlin.collections.CollectionsKt.listOf(new Type[]{Type.Categories, Type.TopMagazines, Type.TopNewspapers})
                        .contains(section.getType())) {
                    filtered.add(item);
                }
            }
            sections = filtered;
        }
        // An empty section list falls back to one Section sorted by Sort.Order.
        List configs = sections.isEmpty()
                ? kotlin.collections.CollectionsKt.listOf(new Section(null, null, Sort.Order, false, null, null, false, null, false, null, 1019, null))
                : sections;
        ArrayList sectionItems = new ArrayList<>();
        Iterator iterator = configs.iterator();
        boolean sectionFailed;
        // Sections are processed in order until one reports failure. staleContent becomes hasError
        // only when every section ran. For example, with sections TopNewspapers and TopMagazines,
        // a failing TopNewspapers ends the loop with staleContent still true, so an empty list
        // gives Loading rather than Error.
        do {
            if (!iterator.hasNext()) {
                staleContent = hasError;
                break;
            }
            Section section = (Section) iterator.next();
            NewspaperFilter.SortType sort = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
            Type type = section.getType();
            switch (type) {
                case All: {
                    NewspaperFilter filter = NewspaperFilters.all();
                    filter.setSortType(sort);
                    String title = section.getTitle();
                    if (title == null) {
                        title = "";
                    }
                    filter.setTitle(title);
                    filter.excludeInPreferredCountry = true;
                    filter.smartUpdate = true;
                    sectionFailed = appendNewspaperSection(this, sectionItems, ids, filter, null, 8);
                    break;
                }
                case Categories: {
                    // RefreshOnResultAction goes to the category loader; the current items are
                    // read right after the load call, and may still be Loading.
                    categoryRepository.load(new RefreshOnResultAction(this));
                    List<Category> categories = categoryRepository.items.getData();
                    // A still-loading category list counts as failure and ends the outer loop,
                    // unless a category loaded below resets the flag.
                    sectionFailed = categoryRepository.items instanceof Resource.Loading;
                    if (categories != null && !categories.isEmpty()) {
                        NewspaperFilter.SortType categorySort =
                                PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                        SubConfig subConfig = section.getSubConfig();
                        Sort subConfigSort;
                        NewspaperFilter.SortType subSort;
                        // Categories use the sub-config sort when one is given and maps to a sort
                        // type, otherwise the section's own sort.
                        if (subConfig == null || (subConfigSort = subConfig.getSort()) == null
                                || (subSort = PubHubConfigurationKt.toNewspaperFilterSortType(subConfigSort)) == null) {
                            subSort = categorySort;
                        }
                        Iterator<Category> categoryIterator =
                                NewspaperFilters.sortCategories(categories, categorySort).iterator();
                        // One section per category, in sorted order; the first failing category
                        // stops the remaining categories and, through sectionFailed, the remaining
                        // sections.
                        do {
                            if (!categoryIterator.hasNext()) {
                                break;
                            }
                            NewspaperFilter filter = NewspaperFilters.forCategory(categoryIterator.next(), subSort);
                            filter.excludeInPreferredCountry = true;
                            filter.smartUpdate = true;
                            sectionFailed = appendNewspaperSection(this, sectionItems, ids, filter, null, 8);
                        } while (!sectionFailed);
                    }
                    break;
                }
                case TopMagazines: {
                    NewspaperFilter filter = NewspaperFilters.topMagazines(sort);
                    filter.excludeInPreferredCountry = true;
                    filter.smartUpdate = true;
                    sectionFailed = appendNewspaperSection(this, sectionItems, ids, filter, null, 8);
                    break;
                }
                case TopNewspapers: {
                    NewspaperFilter filter = NewspaperFilters.topNewspapers(sort);
                    filter.excludeInPreferredCountry = true;
                    filter.smartUpdate = true;
                    sectionFailed = appendNewspaperSection(this, sectionItems, ids, filter, null, 8);
                    break;
                }
                // Other section types add nothing and do not stop the loop.
                default:
                    sectionFailed = false;
                    break;
            }
        } while (!sectionFailed);
        // Section items follow the subscriptions, so a Big section header can sit below the
        // subscriptions header.
        newspaperList.addAll(sectionItems);
        Resource result;
        // Success needs at least one item and no pending catalog load; a Top header is then
        // inserted above everything else.
        if (!searchLoading && newspaperList.size() > 0) {
            String title = getStringResource(R.string.oem_onboarding_header);
            newspaperList.add(0, new OemOnboardingItem.Header(title, "", OemOnboardingItem.Size.Top));
            result = new Resource.Success<>(newspaperList, false);
        } else {
            // Error only when the catalog load is not pending, the subscriptions did not fail and
            // every section ran; any other empty outcome is Loading. For example, no items with
            // hasError true gives Loading.
            result = !searchLoading && !hasError && !staleContent
                    ? new Resource.Error<>(getStringResource(R.string.error_contacting_server), true, null, false)
                    : new Resource.Loading<>(null, false);
        }
        contentResult.setValue(result);
        updateToolbarState();
    }

    public final void updateToolbarState() {
        CatalogViewModel.PublicationsScope localScope = screenMode.getValue();
        boolean hasPublications = ResourceUtils.isSuccess(contentResult.getValue());
        String arg = arguments.getString("MODE_KEY");
        // suggestCancel is true for either edit mode passed in MODE_KEY and is handed to the
        // Active or Inactive state.
        boolean suggestCancel = Objects.equals(arg, "MODE_EDIT_PUBLICATIONS")
                || Objects.equals(arg, "MODE_EDIT_INTERESTS");
        CatalogViewModel.EditState state;
        // Active or Inactive only in the Publications scope with Success content; Loading, Error,
        // Idle or the search scope all give Initial.
        if (localScope == CatalogViewModel.PublicationsScope.Publications && hasPublications) {
            boolean hasSelected = false;
            if (localScope != null) {
                switch (localScope) {
                    case Publications:
                        hasSelected = !selectedNewspapers.isEmpty();
                        break;
                    default:
                        break;
                }
            }
            state = hasSelected
                    ? new CatalogViewModel.EditState.Active(suggestCancel)
                    : new CatalogViewModel.EditState.Inactive(suggestCancel);
        } else {
            state = new CatalogViewModel.EditState.Initial();
        }
        // Posted only when it differs by Objects.equals from the current value, so observers are
        // not notified again for the same state.
        if (!Objects.equals(state, toolbarState.getValue())) {
            toolbarState.setValue(state);
        }
    }

    @Override
    public String getQuery() {
        String query = searchController.filter.query;
        // A null query in the search filter is reported as an empty string.
        return query == null ? "" : query;
    }

    @Override
    public LiveData getNavigation() {
        return navigationEvents;
    }

    @Override
    public void search(String query) {
        // Queries go through the controller's relay; results come back through searchResults.
        searchController.queryRelay.onNext(query);
    }

    @Override
    public LiveData getError() {
        return errors;
    }

    @Override
    public LiveData getSelectedPublication() {
        return openedNewspaper;
    }

    @Override
    public void loadCover(Activity context, ImageRequest request, kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> function) {
        com.bumptech.glide.RequestBuilder<Bitmap> builder = request.requestBitmap(context);
        // Glide loads the bitmap at the request's width, with Integer.MIN_VALUE as Glide's
        // original-size value for the height; the callback gets the bitmap, and clearing needs no
        // cleanup.
        builder.into(new com.bumptech.glide.request.target.CustomTarget(request.getWidth(), Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(Object o, com.bumptech.glide.request.transition.Transition transition) {
                Bitmap resource = (Bitmap) o;
                function.invoke(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {}
        });
    }

    @Override
    public LiveData getPublications() {
        return contentResult;
    }

    @Override
    public boolean isLoading() {
        // In the search scope, cancels the search, drops its results and returns to Publications.
        // Otherwise it emits a finish event toward the back destination. The return value is
        // always true.
        if (screenMode.getValue() == CatalogViewModel.PublicationsScope.PublicationsSearch) {
            searchController.cancelSearch();
            searchController.clearResults();
            screenMode.setValue(CatalogViewModel.PublicationsScope.Publications);
            updateToolbarState();
        } else {
            navigateTo("DESTINATION_SCREEN_BACK");
        }
        return true;
    }
}
