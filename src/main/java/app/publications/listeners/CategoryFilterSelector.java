package app.publications.listeners;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.publications.hub.CustomCategoryAdapter;
import catalog.Category;

/**
 * Passes a custom category choice on with a rebuilt filter.
 */
public final class CategoryFilterSelector implements CustomCategoryAdapter.CustomCategorySelectionListener {

    public final PublicationsFilterView view;

    public CategoryFilterSelector(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public void onCategorySelected(Category category, NewspaperFilter newspaperFilter) {
        e7.p_2.e(category, "category");
        e7.p_2.e(newspaperFilter, "filter");

        // Create a new NewspaperFilter with the rootCategory and other attributes
        newspaperFilter = new NewspaperFilter(newspaperFilter.mode, newspaperFilter.title,
                newspaperFilter.sort, newspaperFilter.path,
                newspaperFilter.count, newspaperFilter.groupKind,
                newspaperFilter.country, newspaperFilter.category,
                newspaperFilter.language, newspaperFilter.rootCategory,
                newspaperFilter.searchText, newspaperFilter.favoritesOnly,
                newspaperFilter.publisherId, newspaperFilter.regionId,
                newspaperFilter.group, newspaperFilter.includeBooks,
                newspaperFilter.includeNewspapers, newspaperFilter.includeMagazines,
                newspaperFilter.offset, newspaperFilter.limit,
                newspaperFilter.freeOnly, newspaperFilter.languageCode,
                newspaperFilter.showHidden, newspaperFilter.downloadedOnly,
                newspaperFilter.maxResults, newspaperFilter.cidList,
                newspaperFilter.columns, newspaperFilter.services,
                newspaperFilter.featuredByHotSpotCidList, newspaperFilter.rootCategory,
                newspaperFilter.parentGroup);

        // The listener gets a new filter built from the incoming one's fields in constructor
        // order; rootCategory fills both the 10th and 30th parameter.
        PublicationsFilterView.FilterListener listener = this.view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, newspaperFilter);
        }
    }
}
