/*
 * Action bound to an AccountDetailsController. Kind 0 reloads the account data. Any other kind
 * posts a ServiceChangedEvent for the account service on the shared event bus, then records the
 * news digest setting in analytics under "newsdigest".
 */
package accounts;

import bus.EventBus;
import events.ServiceChangedEvent;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.functions.Action;

public final class NewsDigestTracker implements Action {

    public final AccountDetailsController fReference;
    public final int kind;

    public NewsDigestTracker(AccountDetailsController reference, int kind) {
        this.kind = kind;
        fReference = reference;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                fReference.loadAccountData();
                break;
            default:
                EventBus bus = EventBus.instance;
                ServiceChangedEvent event = new ServiceChangedEvent(fReference.accountService);
                bus.post(event);
                // Records whatever newsDigestEnabled holds at the moment the action runs, after
                // the event has been posted.
                ServiceLocator.getInstance().analytics.trackSettingChanged("newsdigest", fReference.newsDigestEnabled);
                break;
        }
    }
}
