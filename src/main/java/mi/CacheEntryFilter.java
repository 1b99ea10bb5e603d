/*
 * Rx predicate that lets an AccountChangedEvent through only when its service is active.
 */
package mi;

import events.AccountChangedEvent;
import io.reactivex.rxjava3.functions.Predicate;

public final class CacheEntryFilter implements Predicate {
    public static final CacheEntryFilter INSTANCE = new CacheEntryFilter();

    @Override
    public final boolean test(Object obj) {
        return ((AccountChangedEvent) obj).service.active;
    }
}
