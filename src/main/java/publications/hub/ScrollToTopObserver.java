/*
 * When the scroll-to-top flag turns true, this scrolls the hub list to position 0, expands the app
 * bar, and writes false back to the flag. A request is thus acted on once.
 */
package publications.hub;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class ScrollToTopObserver<T> implements androidx.lifecycle.Observer {
    public final PublicationsHubController fragment;

    @Override
    public final void onChanged(Object obj) {
        Boolean it = (Boolean) obj;
        // False values, including the reset written below, do nothing, so the reset cannot trigger
        // another scroll.
        if (it.booleanValue()) {
            PublicationsHubController publicationsHubController = fragment;
            RecyclerView recyclerView = publicationsHubController.recyclerView;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            AppBarLayout appBarLayout = publicationsHubController.appBarLayout;
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
            // Resetting to false means a later true is seen as a new change and scrolls again.
            PublicationsHubController.requireViewModel(fragment).getScrollToTop().setValue(Boolean.FALSE);
        }
    }

    public ScrollToTopObserver(PublicationsHubController publicationsHubController) {
        this.fragment = publicationsHubController;
    }
}
