package accounts;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.RouterTransaction;

import app.devices.DeviceManagementFragment;

/**
 * Clicks of the account details screen, chosen by kind. Kind 0 is the take-photo button, which
 * picks a new avatar; 1 the device management row; 2 the row of a signed-out account, which opens
 * sign-in for it (the account is loaded again under request code 2000).
 */
public final class AccountSettingListener implements View.OnClickListener {
    public final AccountDetailsController controller;
    public final int kind;

    public AccountSettingListener(AccountDetailsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                controller.avatarPicker.selectAvatar();
                return;
            case 1: {
                Bundle args = new Bundle();
                args.putLong("service_id", controller.accountService.getId());
                controller.getRouter().pushController(RouterTransaction.with(new DeviceManagementFragment(args)));
                return;
            }
            default: {
                Bundle args = new Bundle();
                args.putParcelable("service", controller.accountService);
                controller.getPageController().openSignIn(controller.getDialogRouter(), args, 2000);
            }
        }
    }
}
