package app.catalog2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Completion of the load of the user's subscriptions: reloads the owner's content when the result arrives, as
 * RefreshOnResultAction does.
 */
public final class SubscriptionsReloadAction extends Lambda implements Function1 {
    public final RefreshOnResultAction action;

    public SubscriptionsReloadAction(PublicationsViewModel owner) {
        super(1);
        this.action = new RefreshOnResultAction(owner);
    }

    @Override
    public Object invoke(Object obj) {
        return action.invoke(obj);
    }
}
