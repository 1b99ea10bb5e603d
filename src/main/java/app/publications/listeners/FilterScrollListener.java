package app.publications.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import app.hub.HomeViewContract;
import views.RecyclerViewUtils;

public final class FilterScrollListener extends RecyclerView.s_2 {

    public final SearchResultsInterestsView view;

    public FilterScrollListener(SearchResultsInterestsView view) {
        super();
        this.view = view;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        e7.p_2.e(recyclerView, "recyclerView");

        // Any vertical scroll hides the keyboard, before the position check, so it happens even
        // when the position is invalid.
        if (dy != 0) {
            HomeViewContract viewModel = this.view.viewModelRef.get();
            if (viewModel != null) {
                androidx.lifecycle.q_2<Boolean> liveData = viewModel.getKeyboardVisible();
                if (liveData != null) {
                    liveData.i(Boolean.FALSE);
                }
            }
        }

        int position = RecyclerViewUtils.getScrollPosition(recyclerView);
        // A negative position skips loading.
        if (position < 0) return;

        // Load more items when fewer than 20 remain
        boolean shouldUpdate = position < 20;
        if (shouldUpdate) {
            HomeViewContract viewModel = this.view.viewModelRef.get();
            if (viewModel != null) {
                viewModel.loadMore();
            }
        }
    }
}
