/*
 * Click handler for a row's deauthorize button: it forwards the bound device's activation number,
 * client number and client name, in that order, to the owning adapter's onDeviceAction.
 */
package app.devices;

import android.view.View;

import devicemodel.DeviceItem;

public final class DeviceClickListener implements View.OnClickListener {
    public final DeviceItem device;
    public final DeviceAdapter.DeviceViewHolder holder;

    public DeviceClickListener(DeviceAdapter.DeviceViewHolder holder, DeviceItem device) {
        this.holder = holder;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        this.holder.adapter.onDeviceAction.invoke(this.device.activationNumber, this.device.clientNumber,
                this.device.clientName);
    }
}
