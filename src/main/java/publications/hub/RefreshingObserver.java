/*
 * Mirrors the refreshing flag onto the hub's swipe-refresh indicator. Once refreshing turns false,
 * it has the hub read its arguments again.
 */
package publications.hub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshingObserver<T> implements androidx.lifecycle.Observer {
    public final PublicationsHubController fragment;

    @Override
    public final void onChanged(Object obj) {
        Boolean isRefreshing = (Boolean) obj;
        SwipeRefreshLayout swipeRefreshLayout = this.fragment.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing.booleanValue());
        }
        // Runs after the indicator update and only for false. A true value, for example, shows the
        // spinner and does nothing more.
        if (Boolean.FALSE.equals(isRefreshing)) {
            this.fragment.readArguments();
        }
    }

    public RefreshingObserver(PublicationsHubController publicationsHubController) {
        this.fragment = publicationsHubController;
    }
}
