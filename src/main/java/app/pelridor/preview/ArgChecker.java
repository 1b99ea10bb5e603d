package app.pelridor.preview;

/**
 * The non-null checks of the card holders' parameters: each value is followed by its parameter's
 * name, and a null value throws as Kotlin's parameter checks do.
 */
public final class ArgChecker {

    private ArgChecker() {
    }

    public static void checkNotNull(Object... valuesAndNames) {
        for (int i = 0; i + 1 < valuesAndNames.length; i += 2) {
            if (valuesAndNames[i] == null) {
                throw new NullPointerException("Parameter specified as non-null is null: " + valuesAndNames[i + 1]);
            }
        }
    }

    /** As checkNotNull. */
    public static void checkArgs(Object... valuesAndNames) {
        checkNotNull(valuesAndNames);
    }
}
