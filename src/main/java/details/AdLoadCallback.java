package details;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.Logger2;

/**
 * The end of an article's inline ad load: a failure is logged, and the article goes on without
 * the ad.
 */
public final class AdLoadCallback implements Function1<Throwable, Unit> {
    public static final AdLoadCallback INSTANCE = new AdLoadCallback();

    private AdLoadCallback() {
    }

    @Override
    public Unit invoke(Throwable error) {
        if (error != null) {
            Logger2.log("ArticleAd", "Inline ad not loaded: " + error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
