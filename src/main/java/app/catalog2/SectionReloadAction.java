package app.catalog2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Completion of the load of the publications of one section: reloads the owner's content when the result arrives, as
 * RefreshOnChangeAction does.
 */
public final class SectionReloadAction extends Lambda implements Function1 {
    public final RefreshOnChangeAction action;

    public SectionReloadAction(PublicationsViewModel owner) {
        super(1);
        this.action = new RefreshOnChangeAction(owner);
    }

    @Override
    public Object invoke(Object obj) {
        return action.invoke(obj);
    }
}
