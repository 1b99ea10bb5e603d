/*
 * Reacts to each emission of the view model's devices LiveData. It hides the fragment's progress
 * dialog, binds the resource's loading state to the status view inside the given root view, and
 * submits the resource's data list to the fragment's adapter. The fragment registers one of these
 * for each view it inflates.
 */
package app.devices;

import android.view.View;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import loading.LoadingStatusBinder;

public final class DataObserver<T> implements Observer {
    public final DeviceManagementFragment fragment;
    public final View view;

    public DataObserver(View view, DeviceManagementFragment deviceManagementFragment) {
        this.view = view;
        this.fragment = deviceManagementFragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource devices = (Resource) o;
        this.fragment.hideProgressDialog();
        LoadingStatusView statusView = (LoadingStatusView) this.view.findViewById(R.id.data_status_view);
        // A fresh RetryClickListener replaces the button's previous listener on every emission.
        statusView.getButton().setOnClickListener(new RetryClickListener(this));

        // A null resource fails here with an exception before anything is bound.
        Intrinsics.checkNotNullExpressionValue(devices, "data");
        LoadingStatusBinder.bind(devices, statusView, null, 2);
        this.fragment.adapter.submitList((List) devices.getData());
    }
}
