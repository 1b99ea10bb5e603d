/*
 * A Conductor controller for the search screen. onCreateView obtains a SearchViewModel2 from the
 * controller's ViewModelStore, inflates the layout, links a ViewPager2 of result tabs to a
 * TabLayout, wires the search field and suggestions view, and observes the model's live data for
 * the view's lifetime. User tab selection and onSectionSelected both report to analytics;
 * onSectionSelected also moves the pager. The router listener added in onAttach hides the keyboard
 * on controller changes and is removed in onDetach, while onDestroyView drops the view references.
 */
package publications.hub;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.articleview.BaseController;
import app.articleview.ControllerLifecycleOwner;
import app.hub.HomeViewContract;
import app.hub.SearchViewModel2;
import app.navigation2.NavigationHost;
import app.publications.hub.SectionSelectionListener;
import app.di2.ServiceLocator;
import analytics.CompositeAnalyticsTracker;
import deviceid.AppConfig;
import app.text.StringUtils;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.publications.view.SearchView;
import com.evsanor.pressreader.android.view.FrameLayoutInterceptingTouches;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Objects;
import java.util.TreeSet;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class SearchController extends BaseController implements SectionSelectionListener {

    /**
     * The view fields are set in onCreateView and nulled in onDestroyView, so every use checks
     * them for null.
     */
    @Nullable
    public TabLayout tabLayout;

    @Nullable
    public ViewPager2 viewPager;

    @Nullable
    public SearchView searchView;

    @Nullable
    public SearchSuggestionsView suggestionsView;

    /**
     * Assigned in onCreateView, not at construction, so it must not be read before the view is
     * first created.
     */
    @NonNull
    public HomeViewContract viewModel;

    public SearchController(@NonNull Bundle args) {
        super(args);
    }

    /**
     * onDestroyView calls clear, not dispose, so the same container stays usable when the view is
     * created again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Added to both the main and dialog routers while attached. It hides the keyboard as soon as
     * any controller change starts on either router.
     */
    public final com.bluelinelabs.conductor.ControllerChangeHandler.ControllerChangeListener routerListener = new com.bluelinelabs.conductor.ControllerChangeHandler.ControllerChangeListener() {
        @Override
        public void onChangeStarted(com.bluelinelabs.conductor.Controller to, com.bluelinelabs.conductor.Controller from, boolean isPush, ViewGroup container, com.bluelinelabs.conductor.ControllerChangeHandler handler) {
            SearchView searchView = SearchController.this.searchView;
            if (searchView != null) {
                searchView.hideKeyboard();
            }
        }

        @Override
        public void onChangeCompleted(com.bluelinelabs.conductor.Controller to, com.bluelinelabs.conductor.Controller from, boolean isPush, ViewGroup container, com.bluelinelabs.conductor.ControllerChangeHandler handler) {
        }
    };

    /**
     * Reports a tab the user picks to analytics. The tab's position is mapped to a SearchTab and
     * then through TabModeSwitchMap to one tracker call.
     */
    public final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            ViewPager2 viewPager = SearchController.this.viewPager;
            RecyclerView.Adapter adapter;
            if (viewPager != null) {
                adapter = viewPager.getAdapter();
            } else {
                adapter = null;
            }
            // A missing pager, or an adapter that is not a SearchPagerAdapter, skips reporting.
            SearchPagerAdapter pagerAdapter = adapter instanceof SearchPagerAdapter ? (SearchPagerAdapter) adapter : null;
            if (pagerAdapter != null) {
                int position;
                if (tab != null) {
                    position = tab.getPosition();
                } else {
                    position = -1;
                }
                // every visible tab is reported
                if (position >= 0 && position < pagerAdapter.visibleTabs.size()) {
                    // The position was checked against visibleTabs. With three visible tabs,
                    // positions 0 to 2 reach here.
                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                    CompositeAnalyticsTracker analytics = serviceLocator.analytics;
                    // visibleTabs is a TreeSet, so toList copies it in sorted order.
                    // indexOfDestination searches that same order, so a tab position indexes it
                    // directly.
                    SearchPagerAdapter.SearchTab selectedTab = kotlin.collections.CollectionsKt.toList(pagerAdapter.visibleTabs)
                            .get(position);
                    // Mapped values 1 to 3 pick a tracker call; any other value reports nothing.
                    switch (TabModeSwitchMap.$SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode[selectedTab.ordinal()]) {
                        case 1:
                            analytics.trackPublicationsTabSelected();
                            break;
                        case 2:
                            analytics.trackStoriesTabSelected();
                            break;
                        case 3:
                            analytics.trackInterestsTabSelected();
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Static form of the viewModel read, taking the controller explicitly.
     */
    public static final HomeViewContract getViewModel(SearchController controller) {
        return controller.viewModel;
    }

    /** The same accessor under the name the listeners and observers call. */
    public static final HomeViewContract viewModelOf(SearchController controller) {
        return controller.viewModel;
    }

    /**
     * Moves the pager to the visible tab for destination, then reports a see-all event to
     * analytics. When the index is null or -1, the pager stays put but the event is still tracked.
     */
    @Override
    public void onSectionSelected(SearchPagerAdapter.SearchTab destination) {
        Integer index = indexOfDestination(destination);
        if (index != null && index >= 0) {
            TabLayout tabLayout = this.tabLayout;
            if (tabLayout != null) {
                // tabListener is off during the programmatic move, so a tab selection the move
                // causes meanwhile is not reported as a user choice. It is re-added right after.
                tabLayout.removeOnTabSelectedListener(tabListener);
            }

            ViewPager2 viewPager2 = this.viewPager;
            if (viewPager2 != null) {
                viewPager2.setCurrentItem(index, true);
            }

            TabLayout tabLayout2 = this.tabLayout;
            if (tabLayout2 != null) {
                tabLayout2.addOnTabSelectedListener(tabListener);
            }
        }
        // report the selected destination to analytics
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        CompositeAnalyticsTracker analytics = serviceLocator.analytics;
        // destination.ordinal() requires a non-null destination here, even though
        // indexOfDestination tolerates null.
        switch (TabModeSwitchMap.$SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode$[destination.ordinal()]) {
            case 1:
                analytics.trackSeeAllPublications();
                break;
            case 2:
                analytics.trackSeeAllStories();
                break;
            case 3:
                analytics.trackSeeAllInterests();
                break;
            default:
                break;
        }
    }

    @Nullable
    public final Integer indexOfDestination(SearchPagerAdapter.SearchTab destination) {
        Integer index = null;
        if (destination == null) {
            return null;
        }
        ViewPager2 viewPager2 = this.viewPager;
        RecyclerView.Adapter adapter;
        if (viewPager2 != null) {
            adapter = viewPager2.getAdapter();
        } else {
            adapter = null;
        }
        SearchPagerAdapter searchPagerAdapter = (SearchPagerAdapter) (!(adapter instanceof SearchPagerAdapter) ? null : adapter);
        if (searchPagerAdapter != null) {
            TreeSet visibleTabs = searchPagerAdapter.visibleTabs;
            if (visibleTabs != null) {
                index = kotlin.collections.CollectionsKt.indexOf(visibleTabs, destination);
            }
        }
        return index;
    }

    /** Lifecycle **/

    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);

        // Either router may be absent; each present one gets the same routerListener, which
        // onDetach removes from both.
        com.bluelinelabs.conductor.Router mainRouter = getMainRouter();
        if (mainRouter != null) {
            mainRouter.addChangeListener(routerListener);
        }
        com.bluelinelabs.conductor.Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.addChangeListener(routerListener);
        }
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        serviceLocator.analytics.onSearchResults();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // Requires an attached activity; getActivity() must not be null here.
        final Application application = getActivity().getApplication();
        final AppConfig.Features flags = ServiceLocator.getInstance().getAppSettings().features;
        // Builds SearchViewModel2 from the application, this controller's args, a SearchDataSource
        // using the remote-search flag, and the interests flag. It is called only when the store
        // has no model under the key.
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory factory = new androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory(application) {
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
                Application application2 = application;
                Bundle args = SearchController.this.getArgs();
                return (T) new SearchViewModel2(application2, args, new app.search.SearchDataSource(flags.remoteSearchEnabled), flags.interestsEnabled);
            }
        };
        // same lookup as ViewModelProvider.get: reuse the stored model or create and store a new one
        androidx.lifecycle.ViewModelStore viewModelStore = getViewModelStore();
        // getCanonicalName returns null for local and anonymous classes, hence the exception. The
        // key is the same default key ViewModelProvider.get(Class) would build, so the same stored
        // instance is found.
        String canonicalName = SearchViewModel2.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        // ViewModelProvider.get reuses a stored model of the right class or creates and stores a new one.
        androidx.lifecycle.ViewModel viewModelInstance = new androidx.lifecycle.ViewModelProvider(viewModelStore, factory).get(key, SearchViewModel2.class);
        // A model already in the store is reused, so the args passed to the factory matter only on
        // first creation.
        this.viewModel = (HomeViewContract) viewModelInstance;

        View view = inflater.inflate(R.layout.viewcontroller_search, container, false);

        tabLayout = view.findViewById(R.id.search_results_tab_layout);
        viewPager = view.findViewById(R.id.search_results_viewpager);

        ViewPager2 viewPager = this.viewPager;
        if (viewPager != null) {
            TabLayout tabLayout = this.tabLayout;
            if (tabLayout != null) {
                NavigationHost activityAsMain = this.getActivityAsMain();
                Objects.requireNonNull(activityAsMain);
                com.bluelinelabs.conductor.Router router = getRouter();
                ControllerLifecycleOwner<BaseController> viewLifecycleOwner = getViewLifecycleOwner();
                HomeViewContract model = viewModel;
                boolean interestsEnabled = model.isInterestsEnabled();
                SearchPagerAdapter adapter = new SearchPagerAdapter(activityAsMain, router, viewLifecycleOwner, model, this, true, true, true, interestsEnabled, false, 512);
                // An offscreen limit equal to the number of visible tabs keeps every page created.
                // ViewPager2 rejects a limit of 0, so at least one tab must be visible.
                viewPager.setOffscreenPageLimit(adapter.visibleTabs.size());
                viewPager.setAdapter(adapter);
                HomeViewContract modelView = this.viewModel;
                // Restores the model's selected tab. Index 0 is already current, and null, -1 or
                // out-of-range values leave the first page showing. For example, a stored index of
                // 2 with three pages selects the third page.
                Integer index = this.indexOfDestination(modelView.getSelectedTab().getValue());
                if (index != null && index > 0) {
                    if (index < adapter.getItemCount()) {
                        viewPager.setCurrentItem(index.intValue());
                    }
                }
                // Registered before the mediator is attached.
                final TabPageChangeCallback listener = new TabPageChangeCallback(adapter, viewPager, this);
                viewPager.registerOnPageChangeCallback(listener);

                // attach the tabs to the pager
                PublicationTabConfigurator configurator = new PublicationTabConfigurator(adapter);
                // setAdapter above must come first, or attach throws.
                com.google.android.material.tabs.TabLayoutMediator mediator = new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, configurator);
                mediator.attach();
                // Moves the tab indicator straight to the current page, for example 2 after a
                // restore, with no partial offset.
                tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0.0F, true);
                // Added only after setup, so tab selections made while attaching and restoring are
                // not reported to analytics.
                tabLayout.addOnTabSelectedListener(tabListener);
            }
        }

        SearchSuggestionsView view2 = view.findViewById(R.id.suggestions_view);
        this.suggestionsView = view2;
        if (view2 != null) {
            // Unset again in onDestroyView.
            view2.setClickedListener(new SearchSuggestionsListener(this));
        }
        SearchView searchView = view.findViewById(R.id.search_search);
        this.searchView = searchView;
        if (searchView != null) {
            HomeViewContract model = this.viewModel;
            // The hint varies with the interests flag; the query text is restored from the model.
            if (model.isInterestsEnabled()) {
                searchView.setHint(R.string.publications_stories_interests);
            } else {
                searchView.setHint(R.string.publications_stories);
            }

            HomeViewContract model2 = this.viewModel;
            searchView.setText(model2.getQuery());

            // The magnifier icon shows a back arrow, in line with the forced back icon set below.
            ImageView searchIcon = searchView.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.search_mag_icon);
            if (searchIcon != null) {
                searchIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp);
            }

            SearchCallbacks callbacks = new SearchCallbacks(this);
            searchView.setListener(callbacks);
            searchView.setShowBackIcon(true);
            searchView.setForceShowBackIcon(true);
            searchView.setOnBackAction(new BackPressAction(this));
            searchView.setOnRefreshAction(new RefreshAction(this));
            // The keyboard opens each time the view is created. routerListener and scrolling hide
            // it again.
            searchView.showKeyboard();
        }

        FrameLayoutInterceptingTouches touches = view.findViewById(R.id.search_results_container);
        if (touches != null) {
            touches.setInterceptTouchListener(new SearchTouchListener(this));
        }
        HomeViewContract feedViewModel = viewModel;
        // Only one of suggestions or trending is observed, chosen once for each view creation.
        if (feedViewModel.useSuggestions()) {
            viewModel.getSuggestions().observe(getViewLifecycleOwner(), new SuggestionsObserver<>(this));
        } else {
            viewModel.getTrending().observe(getViewLifecycleOwner(), new TrendingObserver<>(this));
        }
        // All observers use the view lifecycle owner, so they stop when the view is destroyed.
        viewModel.getTabsVisibility().observe(getViewLifecycleOwner(), new SearchTabsVisibilityObserver<>(this));
        viewModel.getDismissEvent().observe(getViewLifecycleOwner(), new SearchDismissObserver<>(this));
        viewModel.getProgress().observe(getViewLifecycleOwner(), new SearchProgressObserver<>(this));
        viewModel.getMessage().observe(getViewLifecycleOwner(), new ToastOnMessageObserver<>(this));
        return view;
    }

    @Override
    public void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        SearchSuggestionsView searchSuggestionsView = this.suggestionsView;
        if (searchSuggestionsView != null) {
            // The click listener is removed before the reference is dropped, so the suggestions
            // view no longer calls into this controller.
            searchSuggestionsView.setClickedListener(null);
        }
        this.suggestionsView = null;

        this.searchView = null;
        this.tabLayout = null;
        this.viewPager = null;
        this.disposables.clear();
    }

    @Override
    public void onDetach(@NonNull View view) {
        super.onDetach(view);
        // Mirrors onAttach, removing routerListener from whichever routers exist.
        com.bluelinelabs.conductor.Router mainRouter = getMainRouter();
        if (mainRouter != null) {
            mainRouter.removeChangeListener(routerListener);
        }
        com.bluelinelabs.conductor.Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.removeChangeListener(routerListener);
        }
    }
}
