package app.publications.hub;

import android.widget.CompoundButton;

import app.hub.HubViewModelContract;
import util.Flag;

/**
 * Sends user switch changes to the view model.
 */
public final class AutoDownloadCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final /* synthetic */ Flag flag;
    public final /* synthetic */ HubViewModelContract viewModel;

    public AutoDownloadCheckListener(Flag flag, HubViewModelContract hubViewModelContract) {
        this.flag = flag;
        this.viewModel = hubViewModelContract;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Changes made while the switch is updated from the view model are ignored
        if (!this.flag.value) {
            this.viewModel.setAutoDownload(z);
        }
    }
}
