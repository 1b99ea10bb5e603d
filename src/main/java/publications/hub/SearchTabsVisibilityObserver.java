/*
 * Switches the search screen between its result tabs and its suggestions list as the observed
 * visibility flag changes. The pager shows only when the flag is true and the suggestions only
 * when it is false. The tab strip also stays visible while a specific tab is selected.
 */
package publications.hub;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

import kotlin.jvm.internal.Intrinsics;
import ui.view.ViewUtils;

public final class SearchTabsVisibilityObserver<T> implements androidx.lifecycle.Observer {
    public final SearchController host;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        Boolean isVisible = (Boolean) o;
        SearchPagerAdapter.SearchTab selectedTab = SearchController.viewModelOf(this.host).getSelectedTab().getValue();
        // True for any selected tab other than All; null or All counts as no selection. Example:
        // if the flag is false and a specific tab is selected, the tabs stay shown, the pager
        // hides and the suggestions show.
        boolean isTabSelected = (selectedTab == null || selectedTab == SearchPagerAdapter.SearchTab.All) ? false : true;
        TabLayout tabLayout = this.host.tabLayout;
        if (tabLayout != null) {
            Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
            ViewUtils.setVisible(tabLayout, isVisible.booleanValue() || isTabSelected);
        }
        ViewPager2 viewPager2 = this.host.viewPager;
        if (viewPager2 != null) {
            Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
            ViewUtils.setVisible(viewPager2, isVisible.booleanValue());
        }
        SearchSuggestionsView searchSuggestionsView = this.host.suggestionsView;
        if (searchSuggestionsView != null) {
            ViewUtils.setVisible(searchSuggestionsView, !isVisible.booleanValue());
        }
    }

    public SearchTabsVisibilityObserver(SearchController searchController) {
        this.host = searchController;
    }
}
