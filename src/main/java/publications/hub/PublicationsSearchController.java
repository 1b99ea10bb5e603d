/*
 * Publications search screen. It gets a HubSearchView view model from the controller's
 * ViewModelStore, inflates the search layout and redraws whenever the view model's search results
 * LiveData emits. When the filter id starts with books, it also creates a GenresScreen view model
 * and puts a books grid into the results container. showResultsForCurrentState is the one redraw
 * path, called right after the view is built and by SearchResultsObserver. Between onAttach and
 * onDetach, a listener on the dialog router hides the keyboard when a dialog transition starts.
 */
package publications.hub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.books.view.BooksView;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.SearchView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.articleview.BaseController;
import app.articleview.ControllerLifecycleOwner;
import app.core.Resource;
import app.di2.ServiceLocator;
import app.hub.HubSearchView;
import app.hub.HubSearchViewModel;
import app.hub.SearchResultState;
import app.publications.hub.CellConfig;
import app.search.SearchViewModel;
import filter.FilterDialogHelper;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import library.GenresScreen;
import library.GenresViewModel;
import util.StringConcat;
import formatting.StringFormatter;
import util.ViewStatusHelper;

import java.util.List;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class PublicationsSearchController extends BaseController {
    /**
     * Assigned in onCreateView; any read before then goes through an uninitialised-property throw.
     */
    public HubSearchView viewModel;
    /**
     * Created once per controller so that onDetach removes the same instance that onAttach added
     * to the dialog router.
     */
    public final ControllerChangeHandler.ControllerChangeListener changeListener;
    /**
     * Set from the filter id in each onCreateView; it decides whether the books grid is built.
     */
    public boolean booksMode;
    /**
     * Created the first time a books-mode view is built and kept across view recreations; it stays
     * null if books mode never occurs.
     */
    public GenresScreen booksViewModel;
    /**
     * These view references are valid only between onCreateView and onDestroyView, and are cleared
     * there.
     */
    public SearchView searchView;
    public PublicationsListView publicationsList;
    public BooksView booksView;

    public PublicationsSearchController(Bundle args) {
        super(args);
        Intrinsics.checkNotNullParameter(args, "arguments");
        Activity activity = getActivity();
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                resources.getBoolean(R.bool.publications_search_minimized_to_icon);
            }
        }
        // Hides the soft keyboard as soon as any dialog-router transition starts, so a dialog does
        // not open over the search with the keyboard still up; a completed change needs no work.
        this.changeListener = new ControllerChangeHandler.ControllerChangeListener() {
            @Override
            public void onChangeStarted(Controller toController, Controller fromController, boolean isPush, ViewGroup viewGroup, ControllerChangeHandler handler) {
                Intrinsics.checkNotNullParameter(viewGroup, "container");
                Intrinsics.checkNotNullParameter(handler, "handler");
                SearchView searchView = PublicationsSearchController.this.searchView;
                if (searchView != null) {
                    searchView.hideKeyboard();
                }
            }

            @Override
            public void onChangeCompleted(Controller toController, Controller fromController, boolean isPush, ViewGroup viewGroup, ControllerChangeHandler handler) {
                Intrinsics.checkNotNullParameter(viewGroup, "container");
                Intrinsics.checkNotNullParameter(handler, "handler");
            }
        };
    }

    /**
     * Redraws from the view model's current search results, not from an emitted value. It does
     * nothing until both a view and a results value exist. The newspapers list falls back to an
     * empty list when the data or its list is null. The filter dialog helper is updated with the
     * filter and query, and the status view then shows either a no-results message or the status
     * derived from the resource.
     */
    public final void showResultsForCurrentState() {
        View view = getView();
        HubSearchView viewModelContract = this.viewModel;
        if (viewModelContract == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Resource<SearchResultState> resource = (Resource) viewModelContract.getSearchResults().getValue();
        if (view != null && resource != null) {
            SearchResultState state = resource.getData();
            List list;
            if (state == null || (list = state.newspapers) == null) {
                list = EmptyList.INSTANCE;
            }
            PublicationsListView publicationsListView = this.publicationsList;
            if (publicationsListView != null) {
                HubSearchView viewModelContract2 = this.viewModel;
                if (viewModelContract2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String searchTerm = viewModelContract2.getSearchTerm();
                HubSearchView viewModelContract3 = this.viewModel;
                if (viewModelContract3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                publicationsListView.setPublications(list, searchTerm, viewModelContract3.getFilter().mode);
            }
            FilterDialogHelper.Companion companion = FilterDialogHelper.Companion;
            Activity activity = getActivity();
            // Needs an attached activity; a null activity throws here even though a view exists.
            Intrinsics.checkNotNull(activity);
            HubSearchView viewModelContract4 = this.viewModel;
            if (viewModelContract4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            NewspaperFilter filter = viewModelContract4.getFilter();
            HubSearchView viewModelContract5 = this.viewModel;
            if (viewModelContract5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            companion.update(activity, filter, viewModelContract5.getQuery());
            HubSearchView viewModelContract6 = this.viewModel;
            if (viewModelContract6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Resource<SearchResultState> current = (Resource) viewModelContract6.getSearchResults().getValue();
            // A Success with an empty newspapers list gets a message with the query substituted
            // for the placeholder. If the string resource is null, the format falls back to %s, so
            // the message is just the query, e.g. news.
            if (current instanceof Resource.Success && ((SearchResultState) ((Resource.Success) current).value).newspapers.isEmpty()) {
                String string2 = getString(R.string.onboarding_error_searching_publications);
                if (string2 == null) {
                    string2 = "%s";
                }
                Object[] formatArgs = new Object[1];
                HubSearchView viewModelContract7 = this.viewModel;
                if (viewModelContract7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                formatArgs[0] = viewModelContract7.getQuery();
                String format = StringFormatter.format(formatArgs, 1, string2, "java.lang.String.format(format, *args)");
                LoadingStatusView loadingStatusView = (LoadingStatusView) view.findViewById(R.id.search_loading_status_view);
                if (loadingStatusView != null) {
                    LoadingStatusView.showMessage(loadingStatusView, format, false, 2, null);
                }
            } else {
                // Every other resource, including a Success that has newspapers, is mapped onto
                // the status view by ViewStatusHelper.
                ViewStatusHelper.applyStatus(resource, (LoadingStatusView) view.findViewById(R.id.search_loading_status_view), null, 2);
            }
        }
    }

    /**
     * Paired with the removal in onDetach, so each attach adds the listener once; with no dialog
     * router, nothing is added.
     */
    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.addChangeListener(this.changeListener);
        }
    }

    /**
     * Order matters: get the view model, inflate, configure the search bar, build the books grid
     * if needed, attach the scroll listener, draw the current results, and only then observe the
     * results.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Activity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        final Application application = activity.getApplication();
        // The factory is used only when the store holds no HubSearchViewModel yet. It reads the
        // newspapers and books feature flags and passes the controller's arguments, so these
        // values count only at first creation.
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(application) {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                ServiceLocator serviceLocator = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                boolean newspapersEnabled = serviceLocator.getAppSettings().features.newspapersEnabled;
                boolean booksEnabled = ServiceLocator.getInstance().getAppSettings().features.booksEnabled;
                Application viewModelApplication = application;
                Intrinsics.checkNotNullExpressionValue(viewModelApplication, "application");
                Bundle args = PublicationsSearchController.this.getArgs();
                Intrinsics.checkNotNullExpressionValue(args, "args");
                // The fifth flag of the inner search view model is the inverse of the books
                // feature flag.
                SearchViewModel searchViewModel = new SearchViewModel(true, false, false, false, !booksEnabled, 14);
                return (T) new HubSearchViewModel(viewModelApplication, args, searchViewModel, newspapersEnabled, booksEnabled);
            }
        };
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = HubSearchViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<HubSearchViewModel> modelClass = HubSearchViewModel.class;
        // This key matches the default key that ViewModelProvider.get(Class) builds, so either
        // call shares one stored instance; local and anonymous classes have no canonical name and
        // are rejected above.
        String key = StringConcat.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        // ViewModelProvider.get reuses an instance of the class stored under the key or creates and
        // stores a new one.
        ViewModel model = new ViewModelProvider(viewModelStore, factory).get(key, modelClass);
        Intrinsics.checkNotNullExpressionValue(model, "provider.get(T::class.java)");
        this.viewModel = (HubSearchView) model;
        View inflate = layoutInflater.inflate(R.layout.viewcontroller_publications_search, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        this.publicationsList = (PublicationsListView) inflate.findViewById(R.id.search_publications_view);
        SearchView searchView = (SearchView) inflate.findViewById(R.id.search_search);
        if (searchView != null) {
            HubSearchView viewModelContract = this.viewModel;
            if (viewModelContract == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The search box is pre-filled from the view model's query, so a recreated view shows
            // the earlier search text.
            searchView.setText(viewModelContract.getQuery());
            searchView.showKeyboard();
            searchView.setListener(new SearchQueryListener(this));
            searchView.setShowBackIcon(true);
            searchView.setOnBackClickListener(new BackPressedAction(this));
            // Closing the search runs the activity's back-press handling.
            searchView.setOnCloseListener(new BackPressedAction2(this));
        }
        this.searchView = searchView;
        int dimensionPixelOffset = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        PublicationsListView publicationsListView = this.publicationsList;
        if (publicationsListView != null) {
            publicationsListView.setTopOffset(dimensionPixelOffset);
        }
        HubSearchView viewModelContract2 = this.viewModel;
        if (viewModelContract2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        String str = viewModelContract2.getFilter().id;
        // The prefix check is case-sensitive: a filter id of books.12 turns books mode on, while
        // Books.12 or newspapers does not.
        this.booksMode = kotlin.text.StringsKt.startsWith(str, "books", false);
        if (this.booksMode) {
            List parts = kotlin.text.StringsKt.split(str, new String[]{"."}, false, 0);
            // The part after the first dot, if there is one, is parsed and handed to the books
            // factory. For example, books.12 gives 12 and books gives null, while books.x throws
            // NumberFormatException.
            Integer valueOf = parts.size() > 1 ? Integer.valueOf(Integer.parseInt((String) parts.get(1))) : null;
            // Created only while none is held, so later view creations reuse the first instance
            // and its factory input.
            if (this.booksViewModel == null) {
                Activity activity2 = getActivity();
                Intrinsics.checkNotNull(activity2);
                Application application2 = activity2.getApplication();
                BooksViewModelFactory booksViewModelFactory = new BooksViewModelFactory(application2, valueOf, application2);
                ViewModelStore viewModelStore2 = getViewModelStore();
                String canonicalName2 = GenresViewModel.class.getCanonicalName();
                if (canonicalName2 == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<GenresViewModel> booksModelClass = GenresViewModel.class;
                String key2 = StringConcat.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName2);
                ViewModel booksModel = new ViewModelProvider(viewModelStore2, booksViewModelFactory).get(key2, booksModelClass);
                Intrinsics.checkNotNullExpressionValue(booksModel, "provider.get(T::class.java)");
                ((GenresViewModel) booksModel).initialize();
                this.booksViewModel = (GenresScreen) booksModel;
            }
            Context context = inflate.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            BooksView booksView = new BooksView(context, null);
            int dimensionPixelOffset2 = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_section_spacing);
            // Only the top padding is replaced with the section spacing; the other sides keep
            // their values.
            booksView.setPadding(booksView.getPaddingLeft(), dimensionPixelOffset2, booksView.getPaddingRight(), booksView.getPaddingBottom());
            Context context2 = inflate.getContext();
            int columns = inflate.getResources().getInteger(R.integer.books_list_columns);
            // Vertical grid whose column count comes from resources.
            LinearLayoutManager layoutManager = new GridLayoutManager(context2, columns);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            booksView.setLayoutManager(layoutManager);
            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.search_publications_container);
            Intrinsics.checkNotNullExpressionValue(frameLayout, "container");
            // Inserting at childCount - 1 places the grid just before the container's last child,
            // which stays drawn on top; with one existing child, the grid goes to index 0.
            frameLayout.addView(booksView, frameLayout.getChildCount() - 1);
            int dimensionPixelOffset3 = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_height);
            int dimensionPixelOffset4 = inflate.getResources().getDimensionPixelOffset(R.dimen.publications_publication_cell_width);
            // Point holds the cell width as x and the cell height as y, in pixels.
            Point point = new Point(dimensionPixelOffset4, dimensionPixelOffset3);
            GenresScreen booksViewModel1 = this.booksViewModel;
            Intrinsics.checkNotNull(booksViewModel1);
            CompositeDisposable disposables = booksViewModel1.getDisposables();
            CellConfig cellConfig = new CellConfig(point, false, disposables);
            ControllerLifecycleOwner<BaseController> viewLifecycleOwner = getViewLifecycleOwner();
            GenresScreen booksViewModel2 = this.booksViewModel;
            Intrinsics.checkNotNull(booksViewModel2);
            booksView.bind(cellConfig, viewLifecycleOwner, booksViewModel2);
            LoadingStatusView loadingStatusView = (LoadingStatusView) inflate.findViewById(R.id.search_loading_status_view);
            GenresScreen booksViewModel3 = this.booksViewModel;
            if (booksViewModel3 != null) {
                LiveData networkState = booksViewModel3.getNetworkState();
                if (networkState != null) {
                    // The books network state drives the shared loading status view, and
                    // observation is tied to the view lifecycle.
                    networkState.observe(getViewLifecycleOwner(), new LoadingStatusObserver<>(loadingStatusView));
                }
            }
            this.booksView = booksView;
        }
        // A single scroll listener instance is shared by the publications recycler and, in books
        // mode, the books grid.
        HideSearchOnScrollListener hideSearchOnScrollListener = new HideSearchOnScrollListener(this);
        PublicationsListView publicationsListView2 = this.publicationsList;
        if (publicationsListView2 != null) {
            RecyclerView itemsRecycler = publicationsListView2.getItemsRecycler();
            if (itemsRecycler != null) {
                itemsRecycler.addOnScrollListener(hideSearchOnScrollListener);
            }
        }
        RecyclerView recyclerView = this.booksView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(hideSearchOnScrollListener);
        }
        // Draws any result the view model already holds, so a recreated view shows its previous
        // results before the observer fires on later emissions.
        showResultsForCurrentState();
        HubSearchView viewModelContract3 = this.viewModel;
        if (viewModelContract3 != null) {
            viewModelContract3.getSearchResults().observe(getViewLifecycleOwner(), new SearchResultsObserver<>(this));
            return inflate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * The view models stay in the controller for the next onCreateView; only the view references
     * are dropped.
     */
    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        this.publicationsList = null;
        this.booksView = null;
        this.searchView = null;
    }

    /**
     * Removes the listener that onAttach added; if there is no dialog router, nothing is removed.
     */
    @Override
    public void onDetach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDetach(view);
        Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            ControllerChangeHandler.ControllerChangeListener listener = this.changeListener;
            dialogRouter.removeChangeListener(listener);
        }
    }
}
