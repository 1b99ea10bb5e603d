/*
 * Injection provider that returns a new CollectionCacheManager on every get; each new manager
 * subscribes itself to account-change events in its constructor.
 */
package mi;

public final class CollectionCacheFactory implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final CollectionCacheFactory INSTANCE = new CollectionCacheFactory();
    }

    @Override
    public Object get() {
        return new CollectionCacheManager();
    }
}
