/*
 * Swipe-to-refresh handler that asks the hub controller's view model, obtained through
 * requireViewModel, to refresh. It holds no state of its own.
 */
package publications.hub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PublicationsHubController owner;

    public RefreshListener(PublicationsHubController owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        PublicationsHubController.requireViewModel(owner).refresh();
    }
}
