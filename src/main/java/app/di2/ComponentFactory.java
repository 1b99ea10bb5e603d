package app.di2;

public interface ComponentFactory {

    /**
     * Global access to the component.
     */
    final class Companion {
        /**
         * This is null until some code assigns it. It is static and not volatile, so it must be
         * set before other threads read it.
         */
        public static ComponentFactory instance;
        public static final Companion INSTANCE = new Companion();
    }
}
