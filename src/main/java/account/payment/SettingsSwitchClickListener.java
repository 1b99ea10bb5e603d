/*
 * Forwards a click on a switch row to the service view model, which reloads the service for the
 * item's publication with the switch's state inverted.
 */
package account.payment;

import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;

public final class SettingsSwitchClickListener implements View.OnClickListener {
    public final SettingsSwitchView switchView;
    public final ManageServicesController controller;
    public final Publication item;
    public final Service service;

    @Override
    public final void onClick(View it) {
        this.controller.getServiceViewModel()
                .reloadService(this.item.cid, this.service, this.switchView.getSwitch().isChecked() ^ true);
    }

    public SettingsSwitchClickListener(SettingsSwitchView switchView, ManageServicesController controller, Publication item, Service service) {
        this.switchView = switchView;
        this.controller = controller;
        this.item = item;
        this.service = service;
    }
}
