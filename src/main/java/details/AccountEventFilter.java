package details;

import events.AccountChangedEvent;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Passes the account changes of a service; an event without a service is dropped. Stateless;
 * share INSTANCE.
 */
public final class AccountEventFilter implements Predicate<AccountChangedEvent> {
    public static final AccountEventFilter INSTANCE = new AccountEventFilter();

    @Override
    public boolean test(AccountChangedEvent event) {
        return event.service != null;
    }
}
