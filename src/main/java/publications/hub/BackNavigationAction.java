/*
 * Kotlin no-argument function that pops the owner's current controller from its router and returns
 * Unit, for callers that expect a Function0.
 */
package publications.hub;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackNavigationAction  extends Lambda implements Function0 {
    public final PublicationsListController owner;

    public BackNavigationAction(PublicationsListController owner) {
        // Arity 0 is passed to Lambda to match Function0.
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        owner.getRouter().popCurrentController();
        return Unit.INSTANCE;
    }
}
