package mi;

public final class EmptyStateAFactory implements um.a_2 {

    public static final class InstanceHolder {
        public static final EmptyStateAFactory INSTANCE = new EmptyStateAFactory();
    }

    @Override
    public Object get() {
        // Returns a new, empty instance on every call.
        return new EmptyStateA();
    }
}
