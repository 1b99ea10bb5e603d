package details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The shown, clicked and closed events of an article's inline ad, which the article view takes no
 * action on: the ad's own view handles them.
 */
public final class AdEventCallback implements Function0<Unit> {
    public static final AdEventCallback INSTANCE = new AdEventCallback();

    private AdEventCallback() {
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
