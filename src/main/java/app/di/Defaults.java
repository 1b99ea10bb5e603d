/*
 * Declares a constant filled in by a static method, plus a holder with a shared instance and a
 * slot for a Defaults reference.
 */
package app.di;

public interface Defaults {
    int startValue = createStartValue();

    static int createStartValue() {
        return 0;
    }

    // Holds a shared Defaults instance.
    final class DefaultsHolder {
        static public final Defaults.DefaultsHolder INSTANCE = new Defaults.DefaultsHolder();
        public static Defaults defaults;
    }
}
