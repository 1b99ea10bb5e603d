/*
 * Dependency-injection provider that builds a new, empty ResponseCache on every get call. Holder
 * keeps one shared provider.
 */
package app.cache;

import javax.inject.Provider;

public final class ResponseCacheProvider implements Provider {
    public ResponseCacheProvider() {
        super();
    }

    @Override // Provider
    public Object get() {
        return new ResponseCache();
    }

    public static final class Holder {
        public static final ResponseCacheProvider instance = new ResponseCacheProvider();

    }
}
