/*
 * Holds a constant default of 0 and a static slot for one ConfigInitializer.
 */
package app.di2;

public interface ConfigInitializer {
    int DEFAULT_VALUE = defaultValue();

    static int defaultValue() {
        return 0;
    }

    final class Holder {
        public static ConfigInitializer instance;
        public static final Holder INSTANCE = new Holder();
    }
}
