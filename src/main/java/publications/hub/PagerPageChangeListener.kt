/*
 * Reports an analytics event each time a page is selected in the publication details pager. The
 * event depends on the kind of page at that position. Scrolling callbacks are ignored.
 */
package publications.hub

import androidx.viewpager.widget.ViewPager
import app.di2.ServiceLocator
import com.evsanor.pressreader.android.publications.adapter.PublicationPagerAdapter as PublicationDetailsPagerAdapter

class PagerPageChangeListener(private val controller : PublicationDetailsController) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // The page kind comes from the adapter's pageTypes at the selected position. This requires
        // a non-null viewPager with a PublicationPagerAdapter. Nothing is tracked when the
        // activity is null or the page is of any other kind.
        when (controller.viewPager!!.adapter.let { it as PublicationDetailsPagerAdapter }.pageTypes[position]) {
            PublicationDetailsPagerAdapter.PageType.IssueDate -> controller.activity?.let { ServiceLocator.getInstance().analyticsTracker.openIssueDate(it) }
            PublicationDetailsPagerAdapter.PageType.OnlineStories -> controller.activity?.let { ServiceLocator.getInstance().analyticsTracker.openOnlineStories(it) }
            PublicationDetailsPagerAdapter.PageType.SupplementsView -> controller.activity?.let { ServiceLocator.getInstance().analyticsTracker.openSupplements(it) }
            PublicationDetailsPagerAdapter.PageType.EditionsView -> controller.activity?.let { ServiceLocator.getInstance().analyticsTracker.openSupplements(it) }
            else -> {
            }
        }
    }
}
