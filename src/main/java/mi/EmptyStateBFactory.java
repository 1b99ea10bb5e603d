package mi;

public final class EmptyStateBFactory implements um.a_2 {

    public static final class InstanceHolder {
        public static final EmptyStateBFactory INSTANCE = new EmptyStateBFactory();
    }

    @Override
    public Object get() {
        // Returns a new, empty instance on every call.
        return new EmptyStateB();
    }
}
