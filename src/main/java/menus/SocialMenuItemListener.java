package menus;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import accounts.AccountDetailsController;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import social.SocialNetwork;

/**
 * The menu of a linked network on the account details screen. Item 1 unlinks the network from the
 * account (a DELETE of profile/ExternalSystems/{network id}) and then reloads the service; item 2
 * opens the linked page.
 */
public final class SocialMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final AccountDetailsController controller;
    public final SocialNetwork network;
    public final String pageId;

    public SocialMenuItemListener(AccountDetailsController controller, SocialNetwork network, String pageId) {
        this.controller = controller;
        this.network = network;
        this.pageId = pageId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 2) {
            controller.getPageController().openPage(controller.getActivity(), pageId);
            return true;
        }
        controller.disposables.add(new ServiceRequest(controller.accountService, "profile/ExternalSystems/" + network.getId())
                .delete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> controller.reloadService(network.getTitle()), error -> {
                    if (controller.getActivity() != null) {
                        Toast.makeText(controller.getActivity(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                    }
                }));
        return true;
    }
}
