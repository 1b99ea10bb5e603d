/*
 * Sets the view model's scrolling flag to false each time the list moves vertically.
 */
package app.publications.listeners;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.hub.HomeViewContract;

public final class PublicationsScrollListener extends RecyclerView.OnScrollListener {
    public final HomeViewContract viewModel;

    public PublicationsScrollListener(HomeViewContract homeViewContract) {
        this.viewModel = homeViewContract;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // RecyclerView also calls onScrolled with zero deltas after a layout pass, and this check
        // keeps such calls and horizontal-only moves from touching the flag.
        if (dy != 0) {
            // postValue queues the write for the main thread, so quick successive posts may
            // collapse into one delivery.
            this.viewModel.getIsScrolling().postValue(Boolean.FALSE);
        }
    }
}
