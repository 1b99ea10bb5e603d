package app.devices;

import androidx.lifecycle.q_2;

import app.core.Resource;

import devicemodel.DeviceItem;

import e7.p_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes one device from the list held in mutableDevices and publishes the remaining items as a
 * new Success.
 */
public final class FilterDevicesRunnable implements yl.a_2 {

    public final DevicesViewModel viewModel;
    public final String deviceId;

    public FilterDevicesRunnable(DevicesViewModel viewModel, String deviceId) {
        this.viewModel = viewModel;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        q_2<Resource<List<DeviceItem>>> devices = viewModel.mutableDevices;
        Resource<List<DeviceItem>> resource = devices.d();
        List<DeviceItem> deviceList = resource != null ? resource.getData() : null;
        List<DeviceItem> filteredDeviceList = null;

        // Drop the device with the given id from the current list
        if (deviceList != null) {
            // A fresh list is built, so the list inside the previous resource is never changed.
            // With no current data, Success is published with null data.
            filteredDeviceList = new ArrayList<>();
            for (DeviceItem item : deviceList) {
                if (!p_2.a(item.id, deviceId)) {
                    filteredDeviceList.add(item);
                }
            }
        }

        devices.i(new Resource.Success<>(filteredDeviceList, false, 2));
    }
}
