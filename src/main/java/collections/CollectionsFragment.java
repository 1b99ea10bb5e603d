/*
 * Hosts the collections pop-up. It gets or creates a CollectionsViewModel from the controller's
 * arguments, inflates the toolbar, loading status view and list, and wires them to the view model.
 * Collections data flows through CollectionsObserver into CollectionsAdapter and the loading
 * status view, and catalog data flows through OemTitleObserver into the toolbar title. Choosing a
 * row finishes the screen with a result through CollectionSelectListener, the close icon finishes
 * it, and the retry button calls refresh. The view fields are set in onCreateView and cleared in
 * onDestroyView, and the observers check them for null before touching views.
 */
package collections;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import ui.view.ViewUtils;

import app.articleview.BaseController;
import app.di2.ServiceLocator;

import collections2.CollectionsSource;
import collections2.CollectionsViewModel;

public final class CollectionsFragment extends BaseController {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Set in onCreateView; the code that reads it throws an uninitialized-property error while it
     * is still null.
     */
    public CollectionsSource viewModel;
    public LoadingStatusView loadingStatusView;

    public CollectionsFragment(Bundle args) {
        super(args);
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.onAttach(view);
        Activity activity = this.getActivity();
        if (activity != null) {
            ServiceLocator locator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
            // Each time the view is attached, the analytics tracker is pointed at the current
            // activity; with no activity this step is skipped.
            locator.analyticsTracker.setActivity(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");

        Activity activity = getActivity();
        Application application = (activity != null) ? activity.getApplication() : null;
        // Fails fast when there is no activity, because the view model factory needs its
        // Application.
        Intrinsics.checkNotNull(application);
        Application viewModelApplication = application;

        // The factory ignores the requested class and always builds a CollectionsViewModel from
        // the application and this controller's arguments, so the cast to T holds only for
        // requests for that class.
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(viewModelApplication) {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                Application application = viewModelApplication;
                Bundle args = getArgs();
                Intrinsics.checkNotNullExpressionValue(args, "args");
                return (T) new CollectionsViewModel(application, args);
            }
        };

        // Reuse the view model kept in the store, or create one with the factory
        ViewModelStore store = getViewModelStore();
        String canonicalName = CollectionsViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            // Local and anonymous classes have no canonical name, so no stable key could be built
            // for them.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        Class<CollectionsViewModel> modelClass = CollectionsViewModel.class;
        String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        // The key is the fixed prefix plus the canonical name, so each view created for this
        // controller reaches the same stored instance.
        // The provider reuses the instance kept under the key, or creates one with the factory
        // and stores it, clearing any instance it displaces.
        ViewModel viewModel = new ViewModelProvider(store, factory).get(key, modelClass);

        Intrinsics.checkNotNullExpressionValue(viewModel, "provider.get(T::class.java)");
        // The result is used through the CollectionsSource type, which the rest of the screen
        // reads.
        this.viewModel = (CollectionsSource) viewModel;

        View view = inflater.inflate(R.layout.collections_popup, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");

        // This field and the local toolbar below come from the same id, so the scroll listener
        // colours the same view that holds the title, logo and close icon.
        this.toolbar = (Toolbar) view.findViewById(R.id.oem_collections_toolbar);
        this.loadingStatusView = (LoadingStatusView) view.findViewById(R.id.collections_loading_status_view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.collections_list);

        RecyclerView recyclerView = this.recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        View toolbarView = view.findViewById(R.id.oem_collections_toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "view.findViewById(R.id.oem_collections_toolbar)");
        Toolbar toolbar = (Toolbar) toolbarView;
        RecyclerView recyclerView2 = recyclerView;
        recyclerView2.getContext();
        // 1 is LinearLayoutManager.VERTICAL, and false keeps the normal item order.
        recyclerView2.setLayoutManager(new LinearLayoutManager(recyclerView2.getContext(), 1, false));
        recyclerView2.addOnScrollListener(new ToolbarScrollListener(toolbar));

        ViewGroup toolbarGroup = this.toolbar;
        if (toolbarGroup != null) {
            TextView titleView = (TextView) toolbarGroup.findViewById(R.id.oem_collections_title);
            if (titleView != null) {
                CollectionsSource viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    // Title and logo visibility are opposite: online shows the title and hides the
                    // logo, offline hides the title and shows the logo.
                    ViewUtils.setVisible(titleView, !viewModel2.isOffline());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
            }
        }

        ViewGroup toolbarGroup2 = this.toolbar;
        if (toolbarGroup2 != null) {
            ImageView logoView = (ImageView) toolbarGroup2.findViewById(R.id.oem_collections_logo);
            if (logoView != null) {
                CollectionsSource viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    ViewUtils.setVisible(logoView, viewModel2.isOffline());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
            }
        }

        ViewGroup toolbarGroup3 = this.toolbar;
        if (toolbarGroup3 != null) {
            ImageView closeView = (ImageView) toolbarGroup3.findViewById(R.id.oem_collections_close);
            if (closeView != null) {
                closeView.setOnClickListener(new CloseClickListener(this));
            }
        }

        LoadingStatusView loadingStatusView = this.loadingStatusView;
        if (loadingStatusView != null) {
            View button = loadingStatusView.getButton();
            if (button != null) {
                button.setOnClickListener(new RetryClickListener(this));
            }
        }

        CollectionsSource viewModel2 = this.viewModel;
        if (viewModel2 != null) {
            // Observing with the view's lifecycle owner, not the controller's, removes these
            // observers when the view is destroyed, so a recreated view does not collect duplicate
            // observers.
            viewModel2.getCollectionsData().observe(getViewLifecycleOwner(), new CollectionsObserver<>(this));
            CollectionsSource viewModel3 = this.viewModel;
            if (viewModel3 != null) {
                viewModel3.getCatalogData().observe(getViewLifecycleOwner(), new OemTitleObserver<>(this));
                return view;
            }
        }

        Intrinsics.throwUninitializedPropertyAccessException("vm");
        throw null;
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);

        // Dropping the view references lets the destroyed views be freed, and it makes the null
        // checks in the observers skip views that are gone.
        this.toolbar = null;
        this.recyclerView = null;
        this.loadingStatusView = null;
    }
}
