package socialui;

import android.view.View;
import android.widget.Toast;

import accounts.AccountDetailsController;
import app.auth.AuthProvider;
import social.SocialAccount;
import social.SocialNetwork;

/**
 * A network's row on the account details screen. A network without a linked account is linked
 * through its sign-in provider, and the service is reloaded once that succeeded; a linked one opens
 * its menu (unlink, and the linked page when there is one).
 */
public final class SocialAccountClickListener implements View.OnClickListener, AuthProvider.AuthCallback {
    public final AccountDetailsController controller;
    public final SocialAccount account;
    public final SocialNetwork network;

    public SocialAccountClickListener(AccountDetailsController controller, SocialAccount account, SocialNetwork network) {
        this.controller = controller;
        this.account = account;
        this.network = network;
    }

    @Override
    public void onClick(View view) {
        if (account == null) {
            network.provider.authenticate(controller.getActivity(), controller.accountService, true, null, this);
        } else {
            controller.showSocialAccountMenu(view, network, account.displayName, account.pageId);
        }
    }

    @Override
    public void onSuccess(String authKey, boolean isUserNew) {
        controller.reloadService(network.getTitle());
    }

    @Override
    public void onError(String message) {
        if (message != null && controller.getActivity() != null) {
            Toast.makeText(controller.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
