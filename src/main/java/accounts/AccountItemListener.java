package accounts;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Controller;

/**
 * Clicks of the account details screen, chosen by kind. Kind 0 is the avatar, which picks a new
 * one; 1 the automatic delivery row, which opens the settings of the account's service; 2 the row
 * of an account that lost its activation, which resets it the way signing out does.
 */
public final class AccountItemListener implements View.OnClickListener {
    public final AccountDetailsController controller;
    public final int kind;

    public AccountItemListener(AccountDetailsController controller, int kind) {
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
                controller.getPageController().openSettings(controller.getRouter(), args);
                return;
            }
            default: {
                Controller parent = controller.getParentController();
                if (parent instanceof AccountDetailsController.Host) {
                    ((AccountDetailsController.Host) parent).onSignOut(controller.accountService);
                } else if (parent instanceof AccountDetailsController.AccountDetailsHost) {
                    ((AccountDetailsController.AccountDetailsHost) parent).showSignOutDialog();
                }
            }
        }
    }
}
