/*
 * Sets each search tab's title from the SearchPagerAdapter's visible tabs. It maps each tab kind
 * to a string resource for TabLayoutMediator.
 */
package publications.hub

import android.content.Context
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import com.thanthi.dtnext.dtnextapplication.R

class PublicationTabConfigurator(private val adapter: SearchPagerAdapter) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The position indexes visibleTabs in its iteration order, so titles line up with pages
        // only if the adapter lists pages in that same order. The adapter's context is cast to
        // Context to read resources.
        tab.text = (adapter.context as Context).resources.getString(
            when (adapter.visibleTabs.toList()[position] as SearchPagerAdapter.SearchTab) {
                SearchPagerAdapter.SearchTab.All -> R.string.all
                SearchPagerAdapter.SearchTab.Interests -> R.string.userinterests_title
                SearchPagerAdapter.SearchTab.Publications -> R.string.local_store_title
                SearchPagerAdapter.SearchTab.Articles -> R.string.stories
            }
        )
    }
}
