package catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * Catalog filters built from what the reader picked in a flow.
 */
public final class CatalogFilters {
    private CatalogFilters() {
    }

    /** All publications of the category, in the given order, titled with the category's name. */
    public static NewspaperFilter create(Category category, NewspaperFilter.SortType sortType) {
        return new NewspaperFilter(NewspaperFilter.Mode.All, category.name, sortType, null, 0, null, null, category);
    }
}
