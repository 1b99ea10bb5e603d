package accounts;

import app.bus.EventBus;
import app.events.ServiceChangedEvent;
import app.di2.ServiceLocator;

/**
 * Kinds are reversed relative to NewsDigestTracker. Here 0 publishes a ServiceChangedEvent and
 * tracks the promo setting. Any other kind reloads.
 */
public final class PromoTracker implements yl.a_2 {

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
                EventBus bus = EventBus.INSTANCE;
                ServiceChangedEvent event = new ServiceChangedEvent(fReference.service);
                bus.subject.b(event);
                ServiceLocator.getInstance().analytics.trackSettingChanged("promo", fReference.promoEnabled);
                break;
            default:
                // Social accounts are cleared before the reload, so no cached list is kept.
                fReference.socialAccounts = null;
                fReference.reload();
                break;
        }
    }
}
