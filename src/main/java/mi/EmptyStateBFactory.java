/*
 * Injection provider that returns a new EmptyStateB on each get call, sharing no state.
 */
package mi;

public final class EmptyStateBFactory implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final EmptyStateBFactory INSTANCE = new EmptyStateBFactory();
    }

    @Override
    public Object get() {
        return new EmptyStateB();
    }
}
