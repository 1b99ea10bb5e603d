/*
 * Handles a sort choice from a spinner inside a search-results row. It reads the chosen option's
 * sort order and records the position in the shared IntRef that SpinnerHighlightAdapter reads to
 * tint the selected row. It then passes the order to the view model reached through the holder's
 * binding adapter.
 */
package app.publications.hub;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.net.SortOrder;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;

import app.hub.HomeViewContract;
import kotlin.jvm.internal.Ref;

public final class ArticleSelectionListener implements AdapterView.OnItemSelectedListener {

    public final SpinnerHighlightAdapter<SearchResultsArticlesAdapter.SortingOption> adapter;
    public final Ref.IntRef selection;
    public final RecyclerView.ViewHolder holder;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

        SearchResultsArticlesAdapter.SortingOption item = adapter.getItem(position);

        SortOrder sortOrder = null;
        if (item != null) {
            sortOrder = item.getSorting();
        }
        // Options without a sort order are ignored, leaving the recorded position unchanged.
        if (sortOrder == null) {
            return;
        }

        this.selection.element = position;

        // Assumes the holder is bound by a SearchResultsArticlesAdapter; the view model is told
        // only if its weak reference still resolves.
        HomeViewContract vm = ((SearchResultsArticlesAdapter) this.holder.getBindingAdapter()).getViewRef().get();
        if (vm != null) {
            vm.applySortOrder(sortOrder);
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public ArticleSelectionListener(SpinnerHighlightAdapter<SearchResultsArticlesAdapter.SortingOption> adapter, Ref.IntRef selection, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.selection = selection;
        this.holder = holder;
    }
}
