package app.article;

import app.events.AccountChangedEvent;

public final class IssueFlagPredicate implements yl.i_2 {
    public static final IssueFlagPredicate INSTANCE = new IssueFlagPredicate();

    public IssueFlagPredicate() {
    }

    @Override
    public final boolean a(Object obj) {
        AccountChangedEvent accountChangedEvent = (AccountChangedEvent) obj;
        // Only events whose new service is authorized pass, and a null newService throws.
        return accountChangedEvent.newService.authorized;
    }
}
