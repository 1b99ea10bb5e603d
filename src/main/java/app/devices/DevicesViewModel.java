/*
 * Loads the account's devices into LiveData for a screen to observe, as Loading and then Success
 * or Error. loadDevices takes the device list either from a bundle or from a background call
 * through DeviceAuthPresenter. It maps each AccountDevice to a DeviceItem, marking the item as
 * current when its activation number matches the current service's, and posts the result.
 * Subscriptions are gathered in a CompositeDisposable that onCleared clears. Other classes in the
 * package use the public mutableDevices and errorMessage fields to post errors or a filtered list.
 */
package app.devices;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;
import com.thanthi.dtnext.dtnextapplication.R;

import app.account.tasks.DeviceAuthPresenter;
import app.core.Resource;
import devicemodel.DeviceItem;
import app.tasks2.ResultCallable;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

import kotlin.collections.CollectionsKt;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class DevicesViewModel extends ViewModel {

    public final CompositeDisposable disposables;

    public final DeviceAuthPresenter deviceManager;

    public final MutableLiveData<Resource<List<DeviceItem>>> mutableDevices;

    /**
     * Read-only view of mutableDevices for observers. Both fields refer to the same object, so a
     * post to mutableDevices reaches anyone observing devices.
     */
    public final LiveData<Resource<List<DeviceItem>>> devices;

    /**
     * Resolved once from resources in the constructor, so later error posts need no Context.
     */
    public final String errorMessage;

    public DevicesViewModel(Context context) {
        super();

        Intrinsics.checkNotNullParameter(context, "context");
        this.deviceManager = new DeviceAuthPresenter(context, false, false);
        String string = context.getString(R.string.error_contacting_server);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri….error_contacting_server)");
        this.errorMessage = string;
        this.disposables = new CompositeDisposable();
        this.mutableDevices = new MutableLiveData<>();
        this.devices = this.mutableDevices;
    }

    @Override
    public void onCleared() {
        // Disposes every subscription added in loadDevices, so a background load that finishes
        // after the model is cleared no longer posts to the LiveData.
        this.disposables.clear();
    }

    public final void loadDevices(Bundle bundle) {
        // Loading is posted before any source is chosen, so observers see the loading state even
        // when the bundle list is emitted at once.
        this.mutableDevices.postValue(new Resource.Loading<>(null, false));
        ArrayList list;
        Single observable;

        if (bundle != null) {
            list = bundle.getParcelableArrayList("devices");
        } else {
            list = null;
        }

        // Devices passed in the bundle are used as they are, otherwise they are loaded in the background
        if (list != null) {
            ListCallable callable = new ListCallable<>(list);
            observable = new SingleFromCallable<>(callable);
        } else {
            DeviceAuthPresenter manager = this.deviceManager;
            ResultCallable callable = new ResultCallable(manager);
            // subscribeOn moves the callable to the io scheduler, and observeOn delivers both the
            // result and the error on the main thread. The bundle branch sets neither, so its
            // callable runs and emits on the thread that calls subscribe.
            observable = new SingleFromCallable<>(callable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
        }

        this.disposables.add(observable.subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                List<AccountDevice> accountDevices = (List<AccountDevice>) o;
                MutableLiveData<Resource<List<DeviceItem>>> devices = DevicesViewModel.this.mutableDevices;
                Intrinsics.checkNotNullExpressionValue(accountDevices, "it");
                // Initial capacity is the source list's size; the 10 is only the fallback for
                // inputs that are not collections.
                ArrayList<DeviceItem> deviceItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(accountDevices, 10));
                for (AccountDevice accountDevice : accountDevices) {
                    Service service;
                    // lastActiveAt is multiplied by 1000 because Date takes milliseconds; for
                    // example, 60 becomes 60000 ms after the epoch. The last argument is true when
                    // the current service's activationNumber equals this device's, compared
                    // null-safely; with no current service, the compared value is null.
                    DeviceItem deviceItem = new DeviceItem(accountDevice.activationNumber, accountDevice.clientName, accountDevice.clientNumber, new Date(accountDevice.lastActiveAt * 1000),
                            Intrinsics.areEqual((service = ServiceLocator.getInstance().getReviewProvider().getCurrent()) != null ? service.activationNumber : null, accountDevice.activationNumber));
                    deviceItems.add(deviceItem);
                }
                // postValue is used because this may run off the main thread; LiveData keeps only
                // the latest pending value.
                devices.postValue(new Resource.Success<>(deviceItems, false));
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) {
                Throwable throwable = (Throwable) o;
                DevicesViewModel viewModel = DevicesViewModel.this;
                // Every failure becomes the same fixed server-error message; the throwable itself
                // is only printed.
                viewModel.mutableDevices.postValue(new Resource.Error<>(viewModel.errorMessage, true, null, false));
                throwable.printStackTrace();
            }
        }));
    }
}
