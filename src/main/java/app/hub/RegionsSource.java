package app.hub;

import androidx.lifecycle.q_2;

import catalog.filters.FilterItem;

public interface RegionsSource {

    /**
     * FilterDataSource extends this, so every filter source also provides region state.
     */
    q_2<FilterItem> observeRegionState();

}
