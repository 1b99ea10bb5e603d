package publications.hub;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.AdFramework;
import app.banner.BannerItem;
import app.di2.ServiceLocator;
import app.hub.FilterDataSource;
import app.book.model.BookGenre;
import catalog.Category;
import catalog.Country;
import catalog.Language;
import com.evsanor.pressreader.android.publications.model.Region;

/**
 * Base of the publications listing screens (hub, filtered list, issues list). It owns the
 * toolbar and the filter view, renders the filter data of its view model into them, shows the
 * loading state and opens filters, either through a parent {@link FilterCallback} or as a new
 * filter screen.
 */
public abstract class ListingController extends BasePublicationsController implements PublicationsChildController {

    /**
     * Implemented by a parent controller that hosts listing screens in its own stack, so that
     * filters opened by a child land there instead of in the main router.
     */
    public interface FilterCallback {
        void onFilterSelected(NewspaperFilter filter, View view);

        void onFilterClick(NewspaperFilter filter, View view);
    }

    public PublicationsToolbar toolbar;
    /** The same toolbar as {@link #toolbar}; both are set together by setToolbar and bindToolbar. */
    public PublicationsToolbar publicationsToolbar;
    public PublicationsFilterView filterView;
    /** The last items handed to setItems, replayed when the toolbar is bound again. */
    public List<? extends BannerItem> items;
    public boolean hasMore;

    private AdFramework advertisementViewBuilder;

    /** Builds the ad banners of the screen into their holders; made on first use. */
    public AdFramework getAdvertisementViewBuilder() {
        if (advertisementViewBuilder == null) {
            advertisementViewBuilder = new AdFramework(ServiceLocator.getInstance().applicationContext);
        }
        return advertisementViewBuilder;
    }

    public ListingController(Bundle args) {
        super(args);
    }

    public ListingController() {
        this(null);
    }

    @Override
    public abstract FilterDataSource getViewModel();

    public void setToolbar(PublicationsToolbar toolbar) {
        this.toolbar = toolbar;
        this.publicationsToolbar = toolbar;
    }

    public PublicationsToolbar getToolbar() {
        return toolbar != null ? toolbar : publicationsToolbar;
    }

    public void setFilterView(PublicationsFilterView filterView) {
        this.filterView = filterView;
    }

    public PublicationsFilterView getFilterView() {
        return filterView;
    }

    public void bindFilterView(PublicationsFilterView filterView) {
        setFilterView(filterView);
    }

    /** Keeps the given toolbar and binds it to this controller. */
    public void bindToolbar(PublicationsToolbar toolbar) {
        setToolbar(toolbar);
        bindToolbar();
    }

    /**
     * Binds the current toolbar: the title, the filter listener and the last filter data of the
     * view model.
     */
    public void bindToolbar() {
        PublicationsToolbar current = getToolbar();
        if (current == null) {
            return;
        }
        // Keep both names pointing at the toolbar the subclass assigned.
        setToolbar(current);
        if (current.toolbarTitle != null && getTitle() != null) {
            current.toolbarTitle.setText(getTitle());
        }
        current.setListener(filter -> openFilter(filter, null));
        FilterDataSource viewModel = getViewModel();
        FilterDataSource.FilterData data = viewModel != null && viewModel.observeFilterData() != null
                ? viewModel.observeFilterData().getValue() : null;
        if (data != null) {
            current.updateFilters(viewModel, null, data.countries, data.categories, data.languages,
                    data.regions, data.topLevelFilters, com.evsanor.pressreader.android.view.ScreenType.EXPLORE, null);
        }
    }

    /** Binds the toolbar and the filter view after a subclass has set them in onCreateView. */
    public void setupViews() {
        bindToolbar();
        if (filterView != null) {
            filterView.setListener(new FilterViewListener(this));
        }
        refresh(null, false);
    }

    public void setItems(List<BannerItem> items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
        showPublications(items != null ? items : Collections.<BannerItem>emptyList(), true);
    }

    public void setItems(List<BannerItem> items) {
        setItems(items, false);
    }

    /**
     * Shows the top-level items in the toolbar. The items replace the ones shown before only
     * when clearable is true; otherwise they are added to them.
     */
    public void showPublications(List<? extends BannerItem> items, boolean clearable) {
        PublicationsToolbar current = getToolbar();
        if (current == null) {
            return;
        }
        List<BannerItem> shown = new ArrayList<>();
        if (!clearable && current.items != null) {
            shown.addAll(current.items);
        }
        if (items != null) {
            shown.addAll(items);
        }
        current.setItems(shown);
        onListShown();
    }

    /** Called after the list has been shown. */
    public void onListShown() {
        PublicationsToolbar current = getToolbar();
        if (current != null) {
            current.requestLayout();
        }
    }

    /** Called after refresh has rendered the latest filter data. */
    public void onPublicationsRefreshed() {
        hideProgress();
    }

    /**
     * Renders the latest filter data of the view model into the filter view and the toolbar.
     * A filter, when given, is shown in the filter view; clear drops the items shown before.
     */
    public void refresh(NewspaperFilter filter, boolean clear) {
        FilterDataSource viewModel = getViewModel();
        if (viewModel == null || viewModel.observeFilterData() == null) {
            return;
        }
        FilterDataSource.FilterData data = viewModel.observeFilterData().getValue();
        if (filterView != null && data != null) {
            filterView.bind(viewModel, filter, data.categories, data.countries, data.languages, data.regions);
        }
        showPublications(data != null ? data.topLevelFilters : items, clear || data != null);
        onPublicationsRefreshed();
    }

    /** Re-reads the categories of the view model. */
    public void updateCategories() {
        refresh(null, false);
    }

    /**
     * Opens a filter: through the parent when it hosts listing screens, otherwise as a new
     * filter screen in this controller's router.
     */
    public void openFilter(NewspaperFilter filter, View view) {
        Controller parent = getParentController();
        if (parent instanceof FilterCallback) {
            ((FilterCallback) parent).onFilterSelected(filter, view);
            return;
        }
        getPageController().openFilter(getRouter(), filter, false,
                filter.title == null && filter.categories.isEmpty());
    }

    /** Opens the filter narrowed to one category. */
    public void openCategory(Category category, NewspaperFilter filter) {
        NewspaperFilter categoryFilter = filter != null ? filter.clone() : new NewspaperFilter();
        categoryFilter.category = category;
        if (category != null) {
            categoryFilter.setTitle(category.name);
            categoryFilter.setId("category." + category.getCategoryId());
        }
        openFilter(categoryFilter, null);
    }

    /** Clears the search text of the toolbar. */
    public void clearSearch() {
        PublicationsToolbar current = getToolbar();
        if (current != null) {
            current.clearSearch();
        }
    }

    public void showProgress() {
        SwipeRefreshLayout refresh = findSwipeRefresh();
        if (refresh != null) {
            refresh.setRefreshing(true);
        }
    }

    public void hideProgress() {
        SwipeRefreshLayout refresh = findSwipeRefresh();
        if (refresh != null) {
            refresh.setRefreshing(false);
        }
    }

    public void showMenuItemProgress() {
        PublicationsToolbar current = getToolbar();
        if (current != null) {
            current.setProgressVisible(true);
        }
    }

    public void hideMenuItemProgress() {
        PublicationsToolbar current = getToolbar();
        if (current != null) {
            current.setProgressVisible(false);
        }
    }

    /**
     * Ends the loading state and, unless silent, tells the user that the data failed to load. A
     * retry action, when given, runs after the message.
     */
    public void showDataError(boolean silent, Throwable error, Runnable retry) {
        hideProgress();
        hideMenuItemProgress();
        if (!silent) {
            String message = error != null ? error.getMessage() : null;
            if (message == null || message.isEmpty()) {
                showErrorAlertDialog(R.string.error_network_error);
            } else {
                showErrorAlertDialog(message);
            }
        }
        if (retry != null) {
            retry.run();
        }
    }

    private SwipeRefreshLayout findSwipeRefresh() {
        View view = getView();
        if (view == null) {
            return null;
        }
        View found = view.findViewById(R.id.publications_swipe_container);
        return found instanceof SwipeRefreshLayout ? (SwipeRefreshLayout) found : null;
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
        toolbar = null;
        publicationsToolbar = null;
        filterView = null;
    }

    /** Forwards selections made in the filter view as filters to open. */
    static final class FilterViewListener implements PublicationsFilterView.FilterListener {
        private final ListingController controller;

        FilterViewListener(ListingController controller) {
            this.controller = controller;
        }

        @Override
        public void onCategorySelected(Category category, NewspaperFilter filter) {
            controller.openCategory(category, filter);
        }

        @Override
        public void onCountrySelected(Country country, NewspaperFilter filter) {
            NewspaperFilter countryFilter = filter.clone();
            countryFilter.country = country;
            countryFilter.setTitle(country.name);
            countryFilter.setId("country." + country.id);
            controller.openFilter(countryFilter, null);
        }

        @Override
        public void onGenreSelected(BookGenre genre, NewspaperFilter filter) {
            NewspaperFilter genreFilter = filter.clone();
            genreFilter.setTitle(genre.genreName);
            genreFilter.setId("books." + genre.genreId);
            controller.openFilter(genreFilter, null);
        }

        @Override
        public void onLanguageSelected(Language language, NewspaperFilter filter) {
            NewspaperFilter languageFilter = filter.clone();
            languageFilter.language = language;
            languageFilter.setTitle(language.displayName);
            languageFilter.setId("language." + language.iso);
            controller.openFilter(languageFilter, null);
        }

        @Override
        public void onRegionSelected(Region region) {
            controller.openFilter(region.getFilter(), null);
        }
    }
}
