package app.devices;

import androidx.lifecycle.q_2;

import app.core.Resource;

import devicemodel.DeviceItem;

import java.util.List;

/**
 * Turns a failure into an Error resource that carries the view model's errorMessage, so observers
 * never receive the Throwable.
 */
public final class ErrorConsumer<T> implements yl.e_2 {

    public final DevicesViewModel viewModel;

    public ErrorConsumer(DevicesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        q_2<Resource<List<DeviceItem>>> devices = this.viewModel.mutableDevices;
        devices.i(new Resource.Error<>(this.viewModel.errorMessage, true, null, false, 12));
        throwable.printStackTrace();
    }
}
