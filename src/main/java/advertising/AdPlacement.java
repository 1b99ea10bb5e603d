package advertising;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.Logger2;

/**
 * The article interstitial's failure callback: a failed ad load is only logged, and the articles
 * stay as they are.
 */
public final class AdPlacement implements Function1<Throwable, Unit> {
    public static final AdPlacement INSTANCE = new AdPlacement();

    private AdPlacement() {
    }

    @Override
    public Unit invoke(Throwable error) {
        Logger2.warning("Interstitial", error);
        return Unit.INSTANCE;
    }
}
