package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;

/**
 * Ends a pull-to-refresh of the home feed: run when the reloaded feed has its first page, it
 * stops the spinner and shows the list or the empty text.
 */
public final class RefreshCallback implements Runnable {
    public final HomeFeedView homeFeedView;
    public final SwipeRefreshLayout refreshLayout;

    public RefreshCallback(HomeFeedView homeFeedView, SwipeRefreshLayout refreshLayout) {
        this.homeFeedView = homeFeedView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        refreshLayout.setRefreshing(false);
        homeFeedView.updateEmptyState();
    }
}
