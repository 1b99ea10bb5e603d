package app.publications.listeners;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import filters.FilterState;

public final class FilterViewHelper {

    /**
     * Binds first, then looks up resId inside filterView; findViewById returns null when no
     * descendant has that id.
     */
    public static View bindAndFind(PublicationsFilterView filterView, String key, FilterState filterState, int resId, String errorMessage) {
        // Bind the filter state to the PublicationsFilterView
        filterView.bind(key, filterState);

        // Retrieve the view using the resolved resource ID
        View view = filterView.findViewById(resId);

        // Ensure that the view is not null
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, errorMessage);

        return view;
    }
}
