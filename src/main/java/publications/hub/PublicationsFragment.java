/*
 * Controller for the publications issues screen. It creates or reuses a
 * PublicationsSearchViewModel, inflates the layout, wires the toolbar, filter view, lists and
 * retry button, then observes the view model's filter data and items. Each items change reloads
 * the list and calls refreshContent, which shows a publications grid or an issues list depending
 * on whether the result's filter has a title. showPublications either falls back to the base
 * rendering or binds the toolbar to the current search state. Clicking an issue opens a copy of
 * the filter narrowed to that issue's cid.
 */
package publications.hub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.publications.hub.IssuesAdapter;
import app.banner.BannerItem;
import collections.EmptyListHolder;
import app.articleview.ControllerLifecycleOwner;
import app.articleview.BaseController;
import app.core.Resource;
import dialogs.FilterDialogs;
import status.StatusBinder;
import app.text.StringUtils;
import app.ads.AdUtils;
import app.di2.ServiceLocator;
import app.hub.NewspaperListContract;
import app.hub.PublicationsSearchViewModel;
import app.hub.SearchResultState;

import java.util.List;

public final class PublicationsFragment extends BaseListController implements IssuesAdapter.IssueClickListener {
    /**
     * Assigned in onCreateView; every method that reads it expects the view to have been created
     * first.
     */
    public NewspaperListContract viewModel;
    /**
     * Taken from the inflated layout and set to null in onDestroyView, so it is null between views
     * or when the layout lacks it.
     */
    public RecyclerView recyclerView;
    public PublicationsListView publicationsListView;

    @Override
    public void onPublicationsRefreshed() {
    }

    public PublicationsFragment(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void showPublications(List<? extends BannerItem> list, boolean z) {
        // The current items resource picks the path: none or idle uses the base list rendering,
        // anything else binds the toolbar to the search state.
        Resource<SearchResultState> resource = (Resource) this.viewModel.observeItems().getValue();
        if (resource == null || (resource instanceof Resource.Idle)) {
            super.showPublications(list, z);
        } else {
            SearchResultState searchResultState = resource.getData();
            if (searchResultState != null) {
                PublicationsToolbar publicationsToolbar = this.toolbar;
                if (publicationsToolbar != null) {
                    // The publication list is passed to the toolbar only when z is true, otherwise
                    // null.
                    PublicationsToolbar.bindState$default(publicationsToolbar, getViewModel(), searchResultState.filter, searchResultState.countries, searchResultState.categories, searchResultState.languages, searchResultState.regions, z ? list : null, null, searchResultState.customCategories, 128, null);
                }
            }
        }
        PublicationsToolbar publicationsToolbar2 = this.toolbar;
        PublicationsListToolbar publicationsListToolbar = null;
        // Only a PublicationsListToolbar can take the empty binding below; any other toolbar type
        // leaves publicationsListToolbar null.
        if (!(publicationsToolbar2 instanceof PublicationsListToolbar)) {
            publicationsToolbar2 = null;
        }
        publicationsListToolbar = (PublicationsListToolbar) publicationsToolbar2;
        // The items value is read again after the branch above.
        resource = (Resource) getViewModel().observeItems().getValue();
        // With no result data yet, the list toolbar is still bound to the view model's filter,
        // with an empty list.
        if ((resource != null ? resource.getData() : null) == null && publicationsListToolbar != null) {
            NewspaperListContract viewModel = this.viewModel;
            publicationsListToolbar.bind(viewModel, viewModel.getFilter(), EmptyListHolder.INSTANCE, null);
        }
    }

    @Override
    public String getTitle() {
        NewspaperListContract newspaperListContract = this.viewModel;
        // The title shown is the current filter's title.
        NewspaperFilter filter = newspaperListContract.getFilter();
        // A missing title becomes the empty string, so callers never get null.
        return filter.title != null ? filter.title : "";
    }

    @Override
    public NewspaperListContract getViewModel() {
        NewspaperListContract newspaperListContract = this.viewModel;
        return newspaperListContract;
    }

    public final void refreshContent() {
        // Does nothing until the view exists and the items resource is present and not idle.
        View view = getView();
        Resource<SearchResultState> resource = (Resource) this.viewModel.observeItems().getValue();
        if (!(view == null || resource == null || (resource instanceof Resource.Idle))) {
            String str = "";
            // Only a successful resource changes the list content; other non-idle states go
            // straight to the status view update.
            if (resource instanceof Resource.Success) {
                NewspaperFilter filter;
                CharSequence charSequence;
                SearchResultState searchResultState = resource.getData();
                // A null result, filter or title each fall back to the empty string, which selects
                // the issues-list branch below.
                if (searchResultState == null || (filter = searchResultState.filter) == null || (charSequence = filter.title) == null) {
                    charSequence = str;
                }
                // Example: a filter title of one or more characters shows the newspapers in the
                // publications list view; an empty or missing title shows the issues list instead.
                if (charSequence.length() > 0) {
                    List list;
                    SearchResultState searchResultState2 = resource.getData();
                    // A missing result or newspaper list becomes the shared empty list.
                    if (searchResultState2 == null || (list = searchResultState2.newspapers) == null) {
                        list = EmptyListHolder.INSTANCE;
                    }
                    List list2 = list;
                    PublicationsListView publicationsListView2 = this.publicationsListView;
                    if (publicationsListView2 != null) {
                        NewspaperListContract newspaperListContract = this.viewModel;
                        String query = newspaperListContract.getQuery();
                        NewspaperListContract newspaperListContract2 = this.viewModel;
                        publicationsListView2.setItems(list2, query, newspaperListContract2.getFilter().mode);
                    }
                } else {
                    RecyclerView recyclerView = this.recyclerView;
                    if (recyclerView != null) {
                        Activity activity = getActivity();
                        // A new layout manager and IssuesAdapter are set on each successful
                        // refresh, with this controller as the click listener so onIssueClicked
                        // receives the taps.
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        NewspaperListContract newspaperListContract3 = this.viewModel;
                        ControllerLifecycleOwner<BaseController> viewLifecycleOwner = getViewLifecycleOwner();
                        recyclerView.setAdapter(new IssuesAdapter(newspaperListContract3, viewLifecycleOwner, this));
                    }
                }
                FilterDialogs.Companion companion = FilterDialogs.Companion;
                Activity activity2 = getActivity();
                NewspaperListContract newspaperListContract4 = this.viewModel;
                // On each successful result the filter dialogs helper is called with the current
                // filter.
                companion.show(activity2, newspaperListContract4.getFilter(), null);
            }
            // Runs for every non-idle resource, so loading and error states also reach the loading
            // status view.
            StatusBinder.bind$default(resource, (LoadingStatusView) view.findViewById(R.id.publications_list_loading_status_view), null, 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Activity activity = getActivity();
        Application application = activity.getApplication();
        // The factory builds the view model from the activity's application, this controller's
        // args and its router.
        androidx.lifecycle.ViewModelProvider.Factory factory = new androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory(application) {
            @Override
            public <T extends ViewModel> T create(Class<T> cls) {
                Activity activity = PublicationsFragment.this.getActivity();
                Application application = activity.getApplication();
                Bundle args = PublicationsFragment.this.getArgs();
                Router router = PublicationsFragment.this.getRouter();
                return (T) new PublicationsSearchViewModel(application, args, router);
            }
        };
        // Look the view model up in the store under its default key, creating it when missing
        ViewModelStore viewModelStore = getViewModelStore();
        // The canonical name forms the store key; a class without one is rejected as a ViewModel.
        String canonicalName = PublicationsSearchViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<PublicationsSearchViewModel> cls = PublicationsSearchViewModel.class;
        // The key follows ViewModelProvider's default key format, so a plain get for this class on
        // the same store finds the same instance.
        String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        // ViewModelProvider.get keeps a stored model of the right type and creates one only when
        // none is stored.
        ViewModel model = new androidx.lifecycle.ViewModelProvider(viewModelStore, factory).get(key, cls);
        // The stored model must implement NewspaperListContract for this cast to succeed.
        this.viewModel = (NewspaperListContract) model;
        View inflate = layoutInflater.inflate(R.layout.viewcontroller_publications_issues, viewGroup, false);
        PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) inflate.findViewById(R.id.publications_list_toolbar);
        bindToolbar(publicationsListToolbar);
        bindFilterView((PublicationsFilterView) inflate.findViewById(R.id.filter_view));
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.publications_issues_list);
        PublicationsListView publicationsListView = (PublicationsListView) inflate.findViewById(R.id.publications_list_view);
        this.publicationsListView = publicationsListView;
        if (publicationsListView != null) {
            // The publications list always starts in grid mode when the view is created.
            publicationsListView.setMode(ViewMode.Grid);
        }
        PublicationsListView publicationsListView2 = this.publicationsListView;
        if (publicationsListView2 != null) {
            NewspaperListContract newspaperListContract = this.viewModel;
            // setHaveIssues receives the view model's loading flag.
            publicationsListView2.setHaveIssues(newspaperListContract.isLoading());
        }
        publicationsListToolbar.setSearchIconVisible(false);
        // RecyclerTopOffsetApplier runs only after the toolbar has been laid out.
        AdUtils.whenLaidOut(publicationsListToolbar, new RecyclerTopOffsetApplier(this));
        publicationsListToolbar.setOnBackClickListener(new PopRouterAction(this));
        LoadingStatusView loadingStatusView = (LoadingStatusView) inflate.findViewById(R.id.publications_list_loading_status_view);
        if (loadingStatusView != null) {
            View button = loadingStatusView.getButton();
            if (button != null) {
                button.setOnClickListener(new ClearSelectionRetryListener(this));
            }
        }
        publicationsListToolbar.setDetailsListener(new PublicationsFilterListener(this));
        // Base view setup runs after the toolbar and filter view are bound, and before the first
        // refresh and the observers.
        super.setupViews();
        // The first refresh draws whatever items value already exists; the observers registered
        // next keep the screen current.
        refreshContent();
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are registered again with the next view.
        this.viewModel.observeFilterData().observe(getViewLifecycleOwner(), new FilterDataObserver<>(this));
        this.viewModel.observeItems().observe(getViewLifecycleOwner(), new PublicationsStateObserver<>(this));
        return inflate;
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
        // The view references are dropped after the base teardown so the controller does not keep
        // destroyed views.
        this.publicationsListView = null;
        this.recyclerView = null;
    }

    @Override
    public void onIssueClicked(String str, String str2) {
        // Works on a clone so the view model's own filter stays unchanged; the copy drops its
        // categories and takes the clicked cid and title.
        NewspaperFilter clone = this.viewModel.getFilter().clone();
        clone.setTitle(str2);
        clone.setCategories(EmptyListHolder.INSTANCE);
        clone.cid = str;
        ServiceLocator.getInstance().getPreferenceStore().openFilter(getRouter(), clone, true, false);
    }
}
