/*
 * Maps SearchTab values to small case numbers indexed by ordinal: Publications gives 1, Articles 2
 * and Interests 3, and any other tab, such as All, keeps the array default of 0. The two arrays
 * hold the same mapping and are filled once when the class is initialized.
 */
package publications.hub;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

// Ordinal lookup tables for switching over SearchPagerAdapter.SearchTab
public final class TabModeSwitchMap {
    /**
     * Sized by the number of tabs, so every tab's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode = new int[SearchPagerAdapter.SearchTab.values().length];
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode$;

    static {
        SearchPagerAdapter.SearchTab publications = SearchPagerAdapter.SearchTab.Publications;
        // Example: looking up Articles.ordinal() in either table returns 2.
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode[publications.ordinal()] = 1;
        SearchPagerAdapter.SearchTab articles = SearchPagerAdapter.SearchTab.Articles;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode[articles.ordinal()] = 2;
        SearchPagerAdapter.SearchTab interests = SearchPagerAdapter.SearchTab.Interests;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode[interests.ordinal()] = 3;
        // The second table is allocated only inside the initializer, after the first is filled.
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode$ = new int[SearchPagerAdapter.SearchTab.values().length];
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode$[publications.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode$[articles.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode$[interests.ordinal()] = 3;
    }
}
