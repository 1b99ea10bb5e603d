/*
 * Screen that shows downloaded publications. On view creation it gets the CatalogItem view model
 * from the fragment's store and reads title sizes and offset from resources. It then inflates the
 * layout and wires the model to the edit toolbar, the downloads list, the overflow menu and a
 * collapsing app bar whose title shrinks and slides as it scrolls. The float fields are written in
 * onCreateView before the offset listener is added, and that listener reads them on every scroll.
 */
package app.home;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.articleview.BaseIssueOpener;
import app.di2.ServiceLocator;
import library.CatalogItem;
import app.navigation2.NavigationController;
import app.text.StringUtils;
import io.reactivex.rxjava3.internal.functions.Functions;

public final class MyLibraryFragment extends BaseIssueOpener {

    /**
     * View model shared with the toolbar, the downloads view and MenuClickListener; it is null
     * until onCreateView assigns it.
     */
    public CatalogItem model;
    /**
     * These defaults are replaced with pixel dimensions from resources in onCreateView.
     */
    public float smallTitleFontSize = 12;
    public float largeTitleFontSize = 20;
    public float titleOffsetX = 48;


    @Override
    public void onAttach(View view) {
        // Marks the My Library navigation button as selected before the base attach handling runs.
        ServiceLocator.getInstance().navigationHelper.selectButton(this, NavigationController.NavigationButton.MY_LIBRARY);
        super.onAttach(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks up the view model in the store, creating it through the factory when missing
        androidx.lifecycle.ViewModelStoreAccess.Store viewModelStore = androidx.lifecycle.ViewModelStoreAccess.of(getViewModelStore());
        Activity activity = getActivity();
        Application application = activity.getApplication();
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(application);
        String canonicalName = CatalogItem.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        Class<CatalogItem> key = CatalogItem.class;
        // The key uses the ViewModelProvider default-key prefix plus the canonical name, so each
        // CatalogItem lookup on this store uses the same key.
        String defaultKey = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel viewModel = viewModelStore.mMap.get(defaultKey);
        // An existing model of the right type is reused, and it is passed to onRequery only for
        // factories of that kind.
        if (key.isInstance(viewModel)) {
            if (androidx.lifecycle.ViewModelStoreAccess.isRequeryFactory(factory)) {
                androidx.lifecycle.ViewModelStoreAccess.onRequery(factory, viewModel);
            }
        } else {
            if (androidx.lifecycle.ViewModelStoreAccess.isKeyedFactory(factory)) {
                viewModel = androidx.lifecycle.ViewModelStoreAccess.create(factory, defaultKey, CatalogItem.class);
            } else {
                viewModel = factory.create(CatalogItem.class);
            }
            // If another object was already stored under the key, the replaced one is cleared once
            // the new model takes its place.
            ViewModel put = viewModelStore.mMap.put(defaultKey, viewModel);
            if (put != null) {
                androidx.lifecycle.ViewModelStoreAccess.clear(put);
            }
        }
        model = (CatalogItem) viewModel;
        Activity activity1 = getActivity();
        // getDimension returns pixels, which matches the COMPLEX_UNIT_PX unit used with
        // setTextSize below.
        smallTitleFontSize = activity1.getResources().getDimension(R.dimen.publications_title_small_font);
        Activity activity2 = getActivity();
        largeTitleFontSize = activity2.getResources().getDimension(R.dimen.publications_title_large_font);
        Activity activity3 = getActivity();
        titleOffsetX = activity3.getResources().getDimension(R.dimen.publications_title_offset_x);


        View view = inflater.inflate(R.layout.viewcontroller_mylibrary_see_all, container, false);

        // EditModeObserver toggles the edit toolbar on each value, and the subscription is kept in
        // the fragment's subscription collection.
        getSubscription().add(model.editModeSubject.n(
                new EditModeObserver<>(view),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()));

        ((ToolbarActionsView) view.findViewById(R.id.toolbar)).bind(model);


        // When the app settings ask for it, the navigation icon is set to null so no back arrow
        // shows, though the click listener below is still set.
        boolean hideBackButton = ServiceLocator.getInstance().getAppSettings().myLibrary.hideBackButton;

        Toolbar toolbar = view.findViewById(R.id.main_toolbar);
        toolbar.setNavigationIcon(hideBackButton ? null : view.getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp, null));

        ((Toolbar) view.findViewById(R.id.main_toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getRouter().popCurrentController();
            }
        });


        ((AppBarLayout) view.findViewById(R.id.appbar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appbar, int verticalOffset) {
                int it = appbar.getTotalScrollRange();
                // The fraction is 0 when expanded and 1 when fully collapsed; a zero scroll range
                // gives 0 instead of dividing by zero. For example, a range of 200 and an offset
                // of -50 give 0.25.
                float percentage = (it != 0) ? Math.abs(((float) verticalOffset) / ((float) it)) : 0.0f;

                TextView title= appbar.findViewById(R.id.toolbar_title);

                boolean isTitleVisibility=title.getVisibility()==View.VISIBLE;


                // Only a visible title is moved and resized. With sizes 12 and 20, an offset of 48
                // and a fraction of 0.25, the title shifts 12px and its size becomes 12 + 8 × 0.75
                // = 18px.
                if (isTitleVisibility) {
                    title.setTranslationX(titleOffsetX * percentage);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            smallTitleFontSize + ((largeTitleFontSize - smallTitleFontSize) * (1 - percentage)));
                }
            }
        });

        view.findViewById(R.id.menu).setOnClickListener(new MenuClickListener(view, this));
        ((DownloadedView) view.findViewById(R.id.downloads_view)).showDownloads(model);

        return view;
    }
}
