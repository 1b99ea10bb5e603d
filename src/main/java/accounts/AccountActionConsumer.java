package accounts;

import bus.EventBus;
import events.ServiceChangedEvent;
import io.reactivex.rxjava3.functions.Action;

/**
 * Ends a settings update of the account details screen (kind 1 is the offers option): tells the
 * app the account's service changed, so screens showing its settings refresh.
 */
public final class AccountActionConsumer implements Action {
    public final AccountDetailsController controller;
    public final int kind;

    public AccountActionConsumer(AccountDetailsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        EventBus.instance.post(new ServiceChangedEvent(controller.accountService));
    }
}
