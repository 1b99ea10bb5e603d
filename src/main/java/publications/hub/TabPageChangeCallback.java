/*
 * Tracks which search tab the pager shows. On each page selection it maps the position to a tab
 * through the adapter's visible tabs, and tells the home view model when Articles newly becomes
 * current. It then remembers the tab and posts it to the view model's tab live value. The view
 * model is held weakly, so each call to it is skipped once it has been collected.
 */
package publications.hub;

import androidx.viewpager2.widget.ViewPager2;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

import kotlin.collections.CollectionsKt;
import app.hub.HomeViewContract;

import java.lang.ref.WeakReference;

public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final SearchPagerAdapter adapter;
    /**
     * Starts at All, so the first selection of Articles counts as a change.
     */
    public SearchPagerAdapter.SearchTab currentMode = SearchPagerAdapter.SearchTab.All;
    public final WeakReference<HomeViewContract> viewModelRef;

    public TabPageChangeCallback(SearchPagerAdapter searchPagerAdapter, ViewPager2 viewPager2, SearchController searchController) {
        super();
        this.adapter = searchPagerAdapter;
        HomeViewContract homeViewContract = searchController.viewModel;
        this.viewModelRef = new WeakReference<>(homeViewContract);
    }

    @Override
    public void onPageSelected(int i) {
        // The visible tabs are copied to a list on each call and indexed by page position, so the
        // position must fall within that list.
        SearchPagerAdapter.SearchTab mode = CollectionsKt.toList(this.adapter.visibleTabs).get(i);
        // Selecting Articles again while it is current does not notify again; only a switch from
        // another tab does.
        if (mode != this.currentMode && mode == SearchPagerAdapter.SearchTab.Articles) {
            HomeViewContract homeViewContract = this.viewModelRef.get();
            if (homeViewContract != null) {
                homeViewContract.onArticlesSelected();
            }
        }
        this.currentMode = mode;
        HomeViewContract homeViewContract2 = this.viewModelRef.get();
        if (homeViewContract2 != null) {
            androidx.lifecycle.MutableLiveData<SearchPagerAdapter.SearchTab> tabModeLiveData = homeViewContract2.getTabModeLiveData();
            if (tabModeLiveData != null) {
                // postValue hands the tab to the main thread later, so observers of the tab value
                // see it after this method returns.
                tabModeLiveData.postValue(mode);
            }
        }
    }
}
