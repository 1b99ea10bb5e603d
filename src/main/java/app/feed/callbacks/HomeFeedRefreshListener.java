/*
 * On a swipe to refresh, turns the layout's spinner on and starts a fresh load of the
 * HomeFeedView.
 */
package app.feed.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;

import app.homefeed.HomeFeedProvider;
import refresh.RefreshCallback;

import java.util.Objects;

public final class HomeFeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFeedView homeFeed;
    public final SwipeRefreshLayout refreshLayout;

    public HomeFeedRefreshListener(HomeFeedView homeFeedView, SwipeRefreshLayout swipeRefreshLayout) {
        this.homeFeed = homeFeedView;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        HomeFeedView homeFeedView = this.homeFeed;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        Objects.requireNonNull(homeFeedView);
        // Turned on before loading; the layout is also handed to RefreshCallback along with the
        // view.
        swipeRefreshLayout.setRefreshing(true);
        // Uses a new HomeFeedProvider with the view's own resolved key, args, filter and
        // collection, so the request repeats the view's current parameters; the returned task
        // overwrites loadTask.
        homeFeedView.loadTask = homeFeedView.loadFeed(new HomeFeedProvider(null), homeFeedView.resolveFeedKey(homeFeedView.feedKey), homeFeedView.feedArgs, homeFeedView.feedFilter, homeFeedView.feedCollection, Boolean.TRUE, new RefreshCallback(homeFeedView, swipeRefreshLayout));
    }
}
