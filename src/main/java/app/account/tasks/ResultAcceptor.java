/*
 * RxJava success consumer for the device authorization flow, applying results to a
 * DeviceAuthPresenter according to the type code. Type 0 stores the resolved service and reports
 * success only if it is available. Type 1 either ends the progress state or starts a background
 * check, whose results go to a type 3 ResultAcceptor and a type 3 ServiceAcceptor. Types 2 and 3
 * store the service and finish through the storage check.
 */
package app.account.tasks;

import app.catalog.TextFlag;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

public final class ResultAcceptor implements Consumer {

    public final int type;

    public final DeviceAuthPresenter presenter;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                DeviceAuthPresenter deviceAuthPresenter = this.presenter;
                Service service = (Service) obj;
                deviceAuthPresenter.selectedService = service;
                deviceAuthPresenter.hideLoading();
                // An unavailable service stays selected with loading hidden, but no result is
                // reported.
                if (service.isAvailable()) {
                    deviceAuthPresenter.notifyResult(true, service);
                    return;
                }
                return;
            case 1:
                DeviceAuthPresenter deviceAuthPresenter2 = this.presenter;
                TextFlag textFlag = (TextFlag) obj;
                Objects.requireNonNull(deviceAuthPresenter2);
                // An enabled flag needs no further check, so progress is ended here.
                if (textFlag.enabled) {
                    deviceAuthPresenter2.inProgress = false;
                    deviceAuthPresenter2.hideLoading();
                } else {
                    app.core.BackgroundTask authCheckCallable = new app.core.BackgroundTask(deviceAuthPresenter2, textFlag);
                    // The check runs on the io scheduler, and its result is delivered on the
                    // Android main thread, where the presenter's views may be touched.
                    Single observable = new SingleFromCallable<>(authCheckCallable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    ConsumerSingleObserver callbackObserver = new ConsumerSingleObserver<>(new ResultAcceptor(deviceAuthPresenter2, 3), new ServiceAcceptor(deviceAuthPresenter2, 3));
                    observable.subscribe(callbackObserver);
                    // Kept on the presenter so that the running check can later be disposed.
                    deviceAuthPresenter2.disposable = callbackObserver;
                }
                return;
            case 2:
                DeviceAuthPresenter deviceAuthPresenter3 = this.presenter;
                deviceAuthPresenter3.selectedService = (Service) obj;
                deviceAuthPresenter3.checkStorageAndFinish(true);
                return;
            default:
                DeviceAuthPresenter deviceAuthPresenter4 = this.presenter;
                deviceAuthPresenter4.selectedService = (Service) obj;
                deviceAuthPresenter4.checkStorageAndFinish(true);
                return;
        }
    }

    public ResultAcceptor(DeviceAuthPresenter deviceAuthPresenter, int type) {
        this.type = type;
        this.presenter = deviceAuthPresenter;
    }
}
