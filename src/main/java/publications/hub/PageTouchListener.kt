/*
 * On finger lift, opens the all-publications filter on the hosting activity's active router. The
 * activity must be a NavigationHost.
 */
package publications.hub

import android.view.MotionEvent
import android.view.View
import catalog.NewspaperFilters
import app.navigation2.NavigationHost

class PageTouchListener(private val controller: PublicationsHubController) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP)
            controller.pageController.openFilter(
                (controller.activity as NavigationHost).activeRouter,
                NewspaperFilters.createAllFilter(),
                false,
                false
            )
        // Returning true consumes every touch event, including down and move, so the view sees
        // none of them.
        return true
    }
}
