/*
 * Injection provider that returns a new EmptyStateA on each get call, sharing no state.
 */
package mi;

public final class EmptyStateAFactory implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final EmptyStateAFactory INSTANCE = new EmptyStateAFactory();
    }

    @Override
    public Object get() {
        return new EmptyStateA();
    }
}
