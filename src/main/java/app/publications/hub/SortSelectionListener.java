/*
 * Spinner listener that turns a picked sort option into a sorting change on the home view. It
 * stores the picked position in the shared SortSelectionHolder, which SortSpinnerAdapter reads to
 * highlight the current choice. It reaches the home view through a weak reference.
 */
package app.publications.hub;

import android.view.View;
import android.widget.AdapterView;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import app.hub.HomeViewContract;

import selection.SortSelectionHolder;

public final class SortSelectionListener implements AdapterView.OnItemSelectedListener {

    public final SortSpinnerAdapter adapter;
    public final SortSelectionHolder holder;

    public final WeakReference reference;

    public SortSelectionListener(SortSpinnerAdapter adapter, SortSelectionHolder holder, WeakReference reference) {
        this.adapter = adapter;
        this.holder = holder;
        this.reference = reference;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null view throws here, before any position is stored or sorting applied.
        Intrinsics.checkNotNullParameter(view, "view");

        SortSpinnerHolder.SortOption option = this.adapter.getItem(position);
        HomeViewContract homeViewContract;
        // A position with no option, or an option with no sorting, is ignored and leaves the
        // stored position unchanged.
        if (option != null && option.sorting != null) {
            this.holder.position = position;
            // If the referenced view is gone, the position is still stored but no sorting is
            // applied.
            homeViewContract = (HomeViewContract) this.reference.get();
            if (homeViewContract != null) {
                homeViewContract.setSorting(option.sorting);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
