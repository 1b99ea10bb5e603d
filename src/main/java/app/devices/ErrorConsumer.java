/*
 * Reports a failed device load: on any throwable it posts an Error resource with the view model's
 * fixed server-error message to its device LiveData, then prints the stack trace, in the same way
 * as the inline error handler in loadDevices.
 */
package app.devices;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;

import devicemodel.DeviceItem;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer {

    public final DevicesViewModel viewModel;

    public ErrorConsumer(DevicesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        MutableLiveData<Resource<List<DeviceItem>>> devices = this.viewModel.mutableDevices;
        devices.postValue(new Resource.Error<>(this.viewModel.errorMessage, true, null, false));
        throwable.printStackTrace();
    }
}
