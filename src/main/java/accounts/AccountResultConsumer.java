package accounts;

import android.widget.Toast;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

import services.SubscriptionStatus;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Results for the account details screen, chosen by kind. Kind 0 takes the pair of the
 * subscription status and the purchased products and shows the subscription block. Kind 1 is the
 * failure of the social accounts load, which hides that section. Any other kind is the failure of
 * a service reload, shown as a network error.
 */
public final class AccountResultConsumer implements Consumer {

    public final AccountDetailsController controller;
    public final int kind;

    public AccountResultConsumer(AccountDetailsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                androidx.core.util.Pair pair = (androidx.core.util.Pair) value;
                controller.subscriptionStatus = (SubscriptionStatus) pair.first;
                controller.products = (List) pair.second;
                if (!controller.isFinishing() && controller.rootView != null) {
                    controller.showSubscriptionInfo();
                }
                return;
            }
            case 1:
                ((Throwable) value).printStackTrace();
                controller.setSocialAccountsVisible(false);
                return;
            default:
                ((Throwable) value).printStackTrace();
                if (controller.getActivity() != null) {
                    Toast.makeText(controller.getActivity(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
