package app.devices;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q_2;
import androidx.lifecycle.z_2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;
import com.thanthi.dtnext.dtnextapplication.R;

import app.account.tasks.DeviceAuthPresenter;
import app.core.Resource;
import devicemodel.DeviceItem;
import locator.CurrentService;
import app.tasks2.ResultCallable;

import e7.p_2;

import im.n_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vl.v_2;

import wm.m_2;

/**
 * devices exposes mutableDevices to observers as LiveData, and only this class publishes to it.
 */
public final class DevicesViewModel extends z_2 {

    public final xl.a_2 disposables;

    public final DeviceAuthPresenter deviceManager;

    public final q_2<Resource<List<DeviceItem>>> mutableDevices;

    public final LiveData<Resource<List<DeviceItem>>> devices;

    public final String errorMessage;

    public DevicesViewModel(Context context) {
        super();

        p_2.e(context, "context");
        this.deviceManager = new DeviceAuthPresenter(context, false, false);
        // The text is resolved once, in the constructor's context, and every later Error reuses
        // it.
        String string = context.getString(R.string.error_contacting_server);
        p_2.d(string, "context.getString(R.stri….error_contacting_server)");
        this.errorMessage = string;
        this.disposables = new xl.a_2();
        this.mutableDevices = new q_2<>();
        this.devices = this.mutableDevices;
    }

    @Override
    public void U1() {
        // U1 is called on a view model displaced from its store (see CollectionsFragment).
        // Subscriptions made in loadDevices are held in disposables.
        this.disposables.d();
    }

    public final void loadDevices(Bundle bundle) {
        // Loading is published before either source is subscribed, so observers see it before any
        // result.
        this.mutableDevices.i(new Resource.Loading<>(null, false, 3));
        ArrayList list;
        v_2 observable;

        if (bundle != null) {
            // A bundle with no "devices" entry falls back to ResultCallable, the same as a null
            // bundle.
            list = bundle.getParcelableArrayList("devices");
        } else {
            list = null;
        }

        // Devices passed in the bundle are used as they are, otherwise they are loaded in the background
        if (list != null) {
            ListCallable callable = new ListCallable<>(list);
            // The bundle path skips the p and z calls that the ResultCallable path applies.
            observable = new n_2<>(callable);
        } else {
            DeviceAuthPresenter manager = this.deviceManager;
            ResultCallable callable = new ResultCallable(manager);
            observable = new n_2<>(callable)
                    .p(wl.a_2.a())
                    .z(rm.a_2.c);
        }

        this.disposables.b(observable.x(new yl.e_2() {
            @Override
            public void accept(Object o) {
                List<AccountDevice> accountDevices = (List<AccountDevice>) o;
                q_2<Resource<List<DeviceItem>>> devices = DevicesViewModel.this.mutableDevices;
                p_2.d(accountDevices, "it");
                ArrayList<DeviceItem> deviceItems = new ArrayList<>(m_2.s(accountDevices, 10));
                for (AccountDevice accountDevice : accountDevices) {
                    Service service;
                    // lastSeen is multiplied by 1000 because Date takes milliseconds, e.g. 90
                    // becomes 90000. If CurrentService.get returns null, the last argument is
                    // computed from null.
                    DeviceItem deviceItem = new DeviceItem(accountDevice.id, accountDevice.name, accountDevice.model, new Date(accountDevice.lastSeen * 1000),
                            p_2.a((service = CurrentService.get("ServiceLocator.getInstance()")) != null ? service.deviceId : null, accountDevice.id));
                    deviceItems.add(deviceItem);
                }
                // Each success replaces the whole list and is not merged with earlier data.
                devices.i(new Resource.Success<>(deviceItems, false, 2));
            }
        }, new yl.e_2() {
            @Override
            public void accept(Object o) {
                Throwable throwable = (Throwable) o;
                DevicesViewModel viewModel = DevicesViewModel.this;
                viewModel.mutableDevices.i(new Resource.Error<>(viewModel.errorMessage, true, null, false, 12));
                throwable.printStackTrace();
            }
        }));
    }
}
