package mi;

import ed.AccountChangedEvent;

public final class CacheEntryFilter implements yl.i_2 {
    public static final CacheEntryFilter INSTANCE = new CacheEntryFilter();

    @Override
    public final boolean a(Object obj) {
        // Lets through only account changes whose session is active.
        return ((AccountChangedEvent) obj).session.active;
    }
}
