package publications.hub;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

// Ordinal lookup tables for switching over SearchPagerAdapter.Mode
public final class TabModeSwitchMap {
    /**
     * Indexed by Mode ordinal: Publications maps to 1, Articles to 2, Interests to 3. Every other
     * mode, such as All, stays 0 and falls to the default branch.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode = new int[SearchPagerAdapter.Mode.values().length];
    /**
     * A second table with the same mapping. Both are sized from Mode.values(), so adding or
     * reordering modes does not index out of range.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode$;

    static {
        SearchPagerAdapter.Mode publications = SearchPagerAdapter.Mode.Publications;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode[publications.ordinal()] = 1;
        SearchPagerAdapter.Mode articles = SearchPagerAdapter.Mode.Articles;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode[articles.ordinal()] = 2;
        SearchPagerAdapter.Mode interests = SearchPagerAdapter.Mode.Interests;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode[interests.ordinal()] = 3;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode$ = new int[SearchPagerAdapter.Mode.values().length];
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode$[publications.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode$[articles.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$SearchPagerAdapter$Mode$[interests.ordinal()] = 3;
    }
}
