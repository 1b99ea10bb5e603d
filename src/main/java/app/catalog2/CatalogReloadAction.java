package app.catalog2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Completion of the load of the catalog of the current service: reloads the owner's content when the result arrives, as
 * RefreshOnUpdateAction does.
 */
public final class CatalogReloadAction extends Lambda implements Function1 {
    public final RefreshOnUpdateAction action;

    public CatalogReloadAction(PublicationsViewModel owner) {
        super(1);
        this.action = new RefreshOnUpdateAction(owner);
    }

    @Override
    public Object invoke(Object obj) {
        return action.invoke(obj);
    }
}
