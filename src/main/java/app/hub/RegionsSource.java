/*
 * Exposes the selected region filter item as writable LiveData.
 */
package app.hub;

import androidx.lifecycle.MutableLiveData;

import catalog.filters.FilterItem;

public interface RegionsSource {

    MutableLiveData<FilterItem> observeRegionState();

}
