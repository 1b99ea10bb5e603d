/*
 * Supplies a new AuthDataTable on each get call, from one shared factory instance.
 */
package app.data.newspaper;

public final class AuthDataTableFactory implements javax.inject.Provider {

    /**
     * INSTANCE is created only when this holder class is first used.
     */
    public static final class InstanceHolder {
        public static final AuthDataTableFactory INSTANCE = new AuthDataTableFactory();
    }

    @Override
    public Object get() {
        return new AuthDataTable();
    }
}
