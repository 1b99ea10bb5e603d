package callbacks;

import android.widget.Toast;

import accounts.AccountDetailsController;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Success half of reloading the account's service after one of its networks was linked or
 * unlinked: the social section is loaded again and the given message (the network's title) is
 * shown in a short toast; a null message shows none.
 */
public final class UnlinkResultConsumer implements Consumer<Object> {
    public final AccountDetailsController controller;
    public final String title;

    public UnlinkResultConsumer(AccountDetailsController controller, String title) {
        this.controller = controller;
        this.title = title;
    }

    @Override
    public void accept(Object service) {
        if (controller.isFinishing() || controller.rootView == null) {
            return;
        }
        controller.socialAccounts = null;
        controller.loadAccountData();
        if (title != null && controller.getActivity() != null) {
            Toast.makeText(controller.getActivity(), title, Toast.LENGTH_SHORT).show();
        }
    }
}
