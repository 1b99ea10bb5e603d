/*
 * Zero-argument callback that pops the current controller off the publications fragment's router
 * each time it is invoked, then returns Unit.
 */
package publications.hub;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PopRouterAction extends Lambda implements Function0 {
    public final PublicationsFragment fragment;

    public PopRouterAction(PublicationsFragment publicationsFragment) {
        super(0);
        this.fragment = publicationsFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.getRouter().popCurrentController();
        return Unit.INSTANCE;
    }
}
