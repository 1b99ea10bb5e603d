/*
 * Filters account-change events, letting through only those whose new service is authorized.
 * INSTANCE is one shared instance, since the predicate keeps no state.
 */
package app.article;

import events.AccountChangedEvent;
import io.reactivex.rxjava3.functions.Predicate;

public final class IssueFlagPredicate implements Predicate {
    public static final IssueFlagPredicate INSTANCE = new IssueFlagPredicate();

    public IssueFlagPredicate() {
    }

    @Override
    public final boolean test(Object obj) {
        AccountChangedEvent accountChangedEvent = (AccountChangedEvent) obj;
        return accountChangedEvent.service.isAuthorized();
    }
}
