/*
 * Dependency-injection provider that builds a new, empty SubscriptionCache on every get call.
 * Holder keeps one shared provider instance.
 */
package app.cache;

import javax.inject.Provider;

public final class SubscriptionCacheProvider implements Provider {
    public SubscriptionCacheProvider() {
        super();
    }

    @Override // Provider
    public Object get() {
        return new SubscriptionCache();
    }

    public static final class Holder {
        public static final SubscriptionCacheProvider instance = new SubscriptionCacheProvider();

    }
}
