package catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * The case numbers that NewspaperFilters' switches use for each sort type. A sort type left out
 * maps to 0.
 */
public final class CancelClickListener {

    /** 1 sorts categories by depth first, then by slug. */
    public static final int[] categorySortSwitchMap = new int[NewspaperFilter.SortType.values().length];

    /** Title 1, Rate 2, Date 3, Order 4, Circulation 5, Custom 6. */
    public static final int[] sortSwitchMap = new int[NewspaperFilter.SortType.values().length];

    static {
        categorySortSwitchMap[NewspaperFilter.SortType.Order.ordinal()] = 1;

        sortSwitchMap[NewspaperFilter.SortType.Title.ordinal()] = 1;
        sortSwitchMap[NewspaperFilter.SortType.Rate.ordinal()] = 2;
        sortSwitchMap[NewspaperFilter.SortType.Date.ordinal()] = 3;
        sortSwitchMap[NewspaperFilter.SortType.Order.ordinal()] = 4;
        sortSwitchMap[NewspaperFilter.SortType.Circulation.ordinal()] = 5;
        sortSwitchMap[NewspaperFilter.SortType.Custom.ordinal()] = 6;
        // Featured titles come in their featured order already: the custom sort with no order keeps it.
        sortSwitchMap[NewspaperFilter.SortType.FeaturedOrder.ordinal()] = 6;
        sortSwitchMap[NewspaperFilter.SortType.FeaturedByHotSpotOrder.ordinal()] = 6;
    }

    private CancelClickListener() {
    }
}
