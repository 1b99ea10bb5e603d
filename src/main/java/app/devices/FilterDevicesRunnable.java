/*
 * Removes one device from the device list already held by a DevicesViewModel, as an Rx Action, and
 * posts the remaining devices as Success.
 */
package app.devices;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;

import devicemodel.DeviceItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Action;

public final class FilterDevicesRunnable implements Action {

    public final DevicesViewModel viewModel;
    public final String deviceId;

    public FilterDevicesRunnable(DevicesViewModel viewModel, String deviceId) {
        this.viewModel = viewModel;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        MutableLiveData<Resource<List<DeviceItem>>> devices = viewModel.mutableDevices;
        // getValue returns the last value set or dispatched, so a value still pending from
        // postValue is not seen here.
        Resource<List<DeviceItem>> resource = devices.getValue();
        List<DeviceItem> deviceList = resource != null ? resource.getData() : null;
        List<DeviceItem> filteredDeviceList = null;

        // Drop the device with the given id from the current list
        if (deviceList != null) {
            filteredDeviceList = new ArrayList<>();
            for (DeviceItem item : deviceList) {
                // Matching is by activationNumber and is null-safe. Every item equal to deviceId
                // is dropped, so duplicates all go.
                if (!Intrinsics.areEqual(item.activationNumber, deviceId)) {
                    filteredDeviceList.add(item);
                }
            }
        }

        // When there was no resource or no data, a Success with a null list is posted, which
        // replaces any Loading or Error state.
        devices.postValue(new Resource.Success<>(filteredDeviceList, false));
    }
}
