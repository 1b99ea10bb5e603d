/*
 * Controller for a screen that lists publications for the current filter, or shows a grid of book
 * genres when the filter id starts with "books". onCreateView gets the SearchViewModel through
 * HubViewModelFactory, inflates the layout, and wires the toolbar, filter view, list and loading
 * status. It then observes filter data and search results. Results arrive as
 * Resource<SearchResultState>, and showPublications and setViewMode read the latest value to
 * update the toolbar filters, the list and the loading view. onDestroyView drops the view
 * references, and the next onCreateView builds them again.
 */
package publications.hub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bluelinelabs.conductor.Router;
import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.books.view.BooksView;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.ScreenType;
import com.thanthi.dtnext.dtnextapplication.R;

import app.ads.AdUtils;
import app.publications.listeners.GenreSelectListener;
import app.core.Resource;
import app.hub.HubViewModelFactory;
import app.hub.SearchResultState;
import app.hub.SearchViewContract;
import app.hub.SearchViewModel;
import app.di2.ServiceLocator;
import kotlin.text.StringsKt;
import app.banner.BannerItem;
import books.GenresCellConfig;
import filters.FilterLauncher;
import library.GenresScreen;
import library.GenresViewModel;
import loading.LoadingStatusBinder;

import java.util.Collections;
import java.util.List;

public final class PublicationsListController extends BaseListController {

    /**
     * The genres grid, created only in books mode; it stays null otherwise and after
     * onDestroyView.
     */
    public BooksView booksView;

    /**
     * Kept across view recreation: onCreateView builds and loads it only while it is null, so root
     * genres load once per controller.
     */
    public GenresScreen booksViewModel;



    public PublicationsListController(Bundle args) {
        super(args);
    }

    // Accessor used by the listeners and observers of this controller
    public static final SearchViewContract viewModelOf(PublicationsListController controller) {
        return controller.viewModel;
    }

    @Override
    public void showPublications(List<? extends BannerItem> items, boolean clearable) {
        if (!booksMode) {
            Resource<SearchResultState> totalState = viewModelOf(this).getResult().getValue();
            if (!(totalState == null || totalState instanceof Resource.Idle)) {
                SearchResultState resultState = totalState.getData();
                if (resultState != null) {
                    PublicationsToolbar currentToolbar = publicationsToolbar;
                    if (currentToolbar != null) {
                        // Items are passed only when clearable. The screen type is HOME when the
                        // parent controller's args contain IS_HOME, and EXPLORE otherwise,
                        // including when there is no parent or no args.
                        currentToolbar.updateFilters(
                                getViewModel(),
                                resultState.filter,
                                resultState.countries,
                                resultState.categories,
                                resultState.languages,
                                resultState.regions,
                                clearable ? items : null,
                                getParentController() != null && getParentController().getArgs() != null
                                        && getParentController().getArgs().containsKey("IS_HOME")
                                        ? ScreenType.HOME
                                        : ScreenType.EXPLORE,
                                resultState.customCategories
                        );
                    }
                }
            } else {
                super.showPublications(items, clearable);
            }

        }
        PublicationsListToolbar toolbar = null;
        PublicationsToolbar currentToolbar = publicationsToolbar;
        if (currentToolbar instanceof PublicationsListToolbar) {
            toolbar = (PublicationsListToolbar) currentToolbar;
        }
        Resource<SearchResultState> totalState = getViewModel().getResult().getValue();
        // True when there is no result yet or the result carries no data, for example while a
        // search is still running.
        if (totalState != null ? totalState.getData() == null : true) {
            if (toolbar != null) {
                SearchViewContract viewModel = viewModelOf(this);
                toolbar.setupFilters(
                        viewModel,
                        viewModel.getFilter(),
                        Collections.emptyList(),
                        null
                );
            }
        }
    }

    /** The filter view's picks start from the list's own filter. */
    @Override
    public void refresh(NewspaperFilter filter, boolean clear) {
        // A null filter therefore reloads with the current filter rather than clearing it.
        super.refresh(filter != null ? filter : viewModelOf(this).getFilter(), clear);
    }

    @Override
    public SearchViewContract getViewModel() {
        return viewModelOf(this);
    }

    @Override
    public String getTitle() {
        return viewModelOf(this).getTitle();
    }

    /**
     * Stores the mode, then re-renders only when a view exists and a non-idle result is present.
     * On Success it shows the result's newspapers with the query and filter mode, and passes the
     * activity and current filter to FilterLauncher.launch.
     */
    public final void setViewMode(ViewMode value) {
        viewMode = value;
        View view = getView();
        Resource<SearchResultState> resState = viewModelOf(this).getResult().getValue();
        if (!(view == null || resState == null || resState instanceof Resource.Idle)) {
            if (resState instanceof Resource.Success) {
                SearchResultState result = resState.getData();
                List publications = null;
                if (result != null) {
                    publications = result.newspapers;
                }
                // A Success without data shows an empty list instead of leaving the old items on
                // screen.
                if (publications == null) {
                    publications = Collections.emptyList();
                }
                PublicationsListView publicationsList = this.publicationsList;
                if (publicationsList != null) {
                    String question = viewModelOf(this).getQuery();
                    publicationsList.showPublications(
                            publications,
                            question,
                            viewModelOf(this).getFilter().mode
                    );
                }
                FilterLauncher.Companion launcher = FilterLauncher.Companion;
                Activity activity = getActivity();

                launcher.launch(
                        activity,
                        viewModelOf(this).getFilter(),
                        null
                );
            }
            // Runs for every non-idle state, not only Success, so the status view follows each
            // result change.
            LoadingStatusBinder.bind((Resource) resState, (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view), null, 2);
        }

    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // The reload is driven by the app config flag. It passes a null filter, which refresh
        // turns into the current filter, and mask 2 leaves the second argument at its default.
        if (ServiceLocator.getInstance().getAppSettings().config.reloadOnAttach) {
            BaseListController.refresh$default(this, null, false, 2, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        Activity activity = getActivity();
        Application application = activity.getApplication();
        Bundle args = getArgs();
        Router router = getRouter();

        // Taken from this controller's own ViewModelStore, so the same SearchViewModel survives
        // view recreation.
        ViewModelProvider.Factory viewModelFactory = new HubViewModelFactory(application, args, router, 1);
        viewModel = (SearchViewContract) new ViewModelProvider(getViewModelStore(), viewModelFactory)
                .get(SearchViewModel.class);

        View view = inflater.inflate(R.layout.viewcontroller_publications_list, container, false);
        PublicationsListToolbar toolbar = (PublicationsListToolbar) view.findViewById(R.id.publications_list_toolbar);
        setToolbar(toolbar);

        PublicationsFilterView filterView = (PublicationsFilterView) view.findViewById(R.id.filter_view);
        setFilterView(filterView);

        publicationsList = (PublicationsListView) view.findViewById(R.id.publications_list_view);

        // The list view may be missing from the inflated layout, hence the repeated null checks.
        if (publicationsList != null) {
            publicationsList.setHaveIssues(viewModelOf(this).haveIssues());
        }

        if (publicationsList != null) {
            publicationsList.setListener(new ListItemListener(this));
            publicationsList.controller = this;
        }

        // Catalog sections hide the search icon unless it is enabled for categories
        boolean searchIconVisible = true;
        if (!view.getResources().getBoolean(R.bool.publications_toolbar_show_search_in_categories)) {
            String currentFilterId = viewModelOf(this).getFilter().id;
            // For example, an id like "category.news" hides the icon when searching in categories
            // is turned off in resources.
            if (StringsKt.startsWith(currentFilterId, "category.", false)
                    || StringsKt.startsWith(currentFilterId, "language.", false)
                    || StringsKt.startsWith(currentFilterId, "country.", false)
                    || StringsKt.startsWith(currentFilterId, "books.", false)) {
                searchIconVisible = false;
            }
        }
        if (searchIconVisible) {
            // An icon not hidden by the filter is still shown only if the general search flag
            // allows it.
            searchIconVisible = view.getResources().getBoolean(R.bool.publications_details_search_enabled);
        }
        toolbar.setSearchIconVisible(searchIconVisible);
        // The search icon searches the list's own filter: a books list searches books.
        toolbar.searchIcon.setOnClickListener(icon -> {
            NewspaperFilter filter = viewModelOf(this).getFilter();
            // The last argument is true only when the filter has no cid and an empty cid list.
            getPageController().showFilteredPublications(getRouter(), false, filter, filter.cid == null && filter.getCids().isEmpty());
        });
        AdUtils.whenLaidOut((View) toolbar, new ToolbarLayoutListener(this));
        toolbar.setOnBackClickListener(new BackNavigationAction(this));
        LoadingStatusView loadingStatus = (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view);
        if (loadingStatus != null) {
            View retryButton = loadingStatus.getButton();
            // The status view may have no button, in which case retry is not wired.
            if (retryButton != null) {
                retryButton.setOnClickListener(new RetryClickListener(this));
            }
        }

        PublicationsToolbar.Listener listener = toolbar.getListener();
        // The toolbar's existing listener is handed to DetailsToolbarListener together with this
        // controller.
        toolbar.setDetailsListener(new DetailsToolbarListener(this, listener));
        String filterId = viewModelOf(this).getFilter().id;

        // Book catalogs show a genres list instead of the publications list
        this.booksMode = StringsKt.startsWith(filterId, "books", false);

        if (this.booksMode) {
            // For example, "books.12" splits into "books" and "12", so booksId becomes 12, while a
            // plain "books" leaves booksId null.
            List filterIds = StringsKt.split(filterId, new String[]{"."}, false, 0);
            Integer booksId = null;
            if (filterIds.size() > 1) {
                String booksIdPart = (String) filterIds.get(1);

                // A second segment that is not a number, such as "books.all", makes parseInt throw
                // NumberFormatException here.
                booksId = Integer.parseInt(booksIdPart);
            }

            if (this.booksViewModel == null) {
                Application booksApplication = getActivity().getApplication();
                GenresViewModelFactory genresFactory = new GenresViewModelFactory(
                        booksApplication,
                        booksId,
                        booksApplication
                );
                GenresViewModel genresViewModel = new ViewModelProvider(getViewModelStore(), genresFactory)
                        .get(GenresViewModel.class);
                genresViewModel.loadRootGenres();

                // Stored through the GenresScreen interface, which the grid binding and observers
                // below use.
                this.booksViewModel = (GenresScreen) genresViewModel;
            }

            boolean hasBooksId = booksId != null;
            Context context = view.getContext();
            // The genres grid is built in code and inserted into the layout, not inflated.
            final BooksView booksList = new BooksView(context, (AttributeSet) null);
            booksList.setListener(new GenreSelectListener(filterView));
            Context layoutContext = view.getContext();
            int columns = view.getResources().getInteger(R.integer.books_list_columns);
            // The column count comes from resources, and rows flow vertically.
            LinearLayoutManager layoutManager = new GridLayoutManager(layoutContext, columns);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            booksList.setLayoutManager(layoutManager);
            // -1 is MATCH_PARENT in both directions; ScrollingViewBehavior lets the app bar react
            // to the grid's scrolling.
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(-1, -1);
            layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            booksList.setLayoutParams(layoutParams);
            ViewGroup root = (CoordinatorLayout) view.findViewById(R.id.publications_list_root);
            // Inserted just before the last child, so that child stays drawn above the grid.
            root.addView(booksList, root.getChildCount() - 1);

            int cellHeight = view.getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_height);
            int cellWidth = view.getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_width);
            // Point holds width as x and height as y, reusing the publication cell dimensions for
            // genre cells.
            Point cellSize = new Point(cellWidth, cellHeight);

            // The cell config receives the genres view model's disposables.
            GenresCellConfig cellConfig = new GenresCellConfig(
                    cellSize,
                    false,
                    this.booksViewModel.getDisposables()
            );

            booksList.bind(
                    cellConfig,
                    getViewLifecycleOwner(),
                    this.booksViewModel
            );

            // This is the same status view the publications results use, driven here by the genres
            // network state.
            LoadingStatusView booksLoadingStatus = (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view);
            if (this.booksViewModel != null) {
                LiveData networkListener = this.booksViewModel.getNetworkState();
                if (networkListener != null) {
                    // Observers bound to the view lifecycle stop when the view is destroyed, so
                    // re-adding them on each onCreateView does not stack up.
                    networkListener.observe(getViewLifecycleOwner(), new LoadingStatusObserver2<>(booksLoadingStatus));
                }
            }

            PublicationsToolbar currentToolbar = publicationsToolbar;
            PublicationsListToolbar listToolbar = (PublicationsListToolbar) (currentToolbar instanceof PublicationsListToolbar ? currentToolbar : null);
            // With a books id, the toolbar shows the current filter right away; without one,
            // GenresObserver handles the toolbar once the genres arrive.
            if (hasBooksId) {
                if (listToolbar != null) {
                    SearchViewContract currentState = viewModelOf(this);
                    listToolbar.setupFilters(
                            currentState,
                            currentState.getFilter(),
                            Collections.emptyList(),
                            null
                    );
                }
                if (listToolbar != null) {
                    listToolbar.showFilter(
                            viewModelOf(this).getFilter()
                    );
                }
            } else if (this.booksViewModel != null) {
                LiveData genres = this.booksViewModel.getGenres();
                if (genres != null) {
                    genres.observe(getViewLifecycleOwner(), new GenresObserver<>(listToolbar, this, view, hasBooksId));
                }
            }

            this.booksView = booksList;
        }

        // Runs after the toolbar, filter view, list and grid are assigned, so the base setup sees
        // them in both modes.
        super.setupViews();
        // Re-applying the stored mode renders any result the model already holds, for example
        // after the view is recreated.
        this.setViewMode(this.viewMode);

        viewModelOf(this).observeFilterData().observe(this.getViewLifecycleOwner(), new ReloadObserver<>(this));
        // Result changes go to ModeChangeObserver, while filter data changes go to ReloadObserver.
        viewModelOf(this).getResult().observe(this.getViewLifecycleOwner(), new ModeChangeObserver<>(this));

        return view;
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
        // Later calls such as setViewMode then skip the old views through their null checks.
        this.publicationsList = null;
        this.booksView = null;
    }

    @Override
    public void onListShown() {
    }
}
