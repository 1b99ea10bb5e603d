/*
 * RxJava consumer for the device authorization flow. Type 0 records a delivered service and
 * reports success only when that service is available. Every other type treats the value as a
 * Throwable and passes it to the presenter's error handler.
 */
package app.account.tasks;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.rxjava3.functions.Consumer;

public final class ServiceAcceptor implements Consumer {

    public final int type;

    public final DeviceAuthPresenter presenter;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                DeviceAuthPresenter deviceAuthPresenter = this.presenter;
                Service service = (Service) obj;
                deviceAuthPresenter.selectedService = service;
                // Unlike ResultAcceptor type 0, this leaves loading as it is; an unavailable
                // service is only stored.
                if (service.isAvailable()) {
                    deviceAuthPresenter.notifyResult(true, service);
                    return;
                }
                return;
            case 1:
                DeviceAuthPresenter.handleDeviceAuthorizationError(this.presenter, (Throwable) obj);
                return;
            case 2:
                DeviceAuthPresenter.handleDeviceAuthorizationError(this.presenter, (Throwable) obj);
                return;
            default:
                DeviceAuthPresenter.handleDeviceAuthorizationError(this.presenter, (Throwable) obj);
                return;
        }
    }

    public ServiceAcceptor(DeviceAuthPresenter deviceAuthPresenter, int type) {
        this.type = type;
        this.presenter = deviceAuthPresenter;
    }
}
