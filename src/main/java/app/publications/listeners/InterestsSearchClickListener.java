/*
 * Turns a click on an interests search entry into a one-shot event. The held filter, the interests
 * list and the clicked view are wrapped into a GenreFilterItem and set on the source's
 * region-state LiveData, which is then reset to null.
 */
package app.publications.listeners;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.jvm.internal.Intrinsics;
import catalog.filters.FilterItem;
import catalog.filters.GenreFilterItem;
import java.util.List;
import app.hub.RegionsSource;

public final class InterestsSearchClickListener implements View.OnClickListener {
    public final RegionsSource viewModel;
    public final NewspaperFilter filter;
    public final List interests;

    public InterestsSearchClickListener(RegionsSource regionsSource, NewspaperFilter newspaperFilter, List list) {
        this.viewModel = regionsSource;
        this.filter = newspaperFilter;
        this.interests = list;
    }

    @Override
    public final void onClick(View view) {
        MutableLiveData<FilterItem> regionState = this.viewModel.observeRegionState();
        NewspaperFilter filter = this.filter;
        List interests = this.interests;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // LiveData.setValue runs on the main thread and delivers to active observers before it
        // returns, so they see the item before the next line clears it and a later observer finds
        // null instead of a stale click.
        regionState.setValue(new GenreFilterItem(filter, interests, view));
        this.viewModel.observeRegionState().setValue(null);
    }
}
