/*
 * Scroll listener for the interests results list. It hides the keyboard on vertical movement and
 * asks the view model for more interests while the scroll position stays under 20.
 */
package app.publications.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import app.hub.HomeViewContract;
import recycler.RecyclerViewUtils;

public final class FilterScrollListener extends RecyclerView.OnScrollListener {

    public final SearchResultsInterestsView view;

    public FilterScrollListener(SearchResultsInterestsView view) {
        super();
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");

        // Any nonzero dy, up or down, posts false to the keyboard flag.
        if (dy != 0) {
            HomeViewContract viewModel = this.view.viewModelRef.get();
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<Boolean> liveData = viewModel.getKeyboardVisible();
                if (liveData != null) {
                    liveData.postValue(Boolean.FALSE);
                }
            }
        }

        int position = RecyclerViewUtils.getScrollPosition(recyclerView);
        if (position < 0) return;

        // Load more items when fewer than 20 remain
        boolean shouldUpdate = position < 20;
        // This is checked on every scroll callback, so positions 5, 12 and 19 each call
        // loadMoreInterests again, while 20 or more does not.
        if (shouldUpdate) {
            HomeViewContract viewModel = this.view.viewModelRef.get();
            if (viewModel != null) {
                viewModel.loadMoreInterests();
            }
        }
    }
}
