/*
 * Provides a new DialogHelper on every get call; InstanceHolder keeps one shared factory.
 */
package app.core;

public final class HelperFactory implements javax.inject.Provider {
    @Override
    public Object get() {
        return new DialogHelper();
    }

    public static final class InstanceHolder {
        public static final HelperFactory instance = new HelperFactory();
    }
}
