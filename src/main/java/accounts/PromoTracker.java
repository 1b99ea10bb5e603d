/*
 * Action bound to an AccountDetailsController that mirrors NewsDigestTracker with its kinds
 * swapped. Kind 0 posts a ServiceChangedEvent and records the offers setting under "promo". Any
 * other kind clears the cached social accounts and reloads the account data.
 */
package accounts;

import bus.EventBus;
import events.ServiceChangedEvent;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.functions.Action;

public final class PromoTracker implements Action {

    public final AccountDetailsController fReference;
    public final int kind;

    public PromoTracker(AccountDetailsController reference, int kind) {
        this.kind = kind;
        fReference = reference;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                EventBus bus = EventBus.instance;
                ServiceChangedEvent event = new ServiceChangedEvent(fReference.accountService);
                bus.post(event);
                ServiceLocator.getInstance().analytics.trackSettingChanged("promo", fReference.offersEnabled);
                break;
            default:
                // The social accounts are dropped before the reload, so the old list is not kept
                // while loadAccountData runs.
                fReference.socialAccounts = null;
                fReference.loadAccountData();
                break;
        }
    }
}
