package app.pelridor.preview;

import kotlin.jvm.internal.Intrinsics;

/**
 * The non-null checks of the card and preview holders' parameters: each value is followed by its
 * parameter's name, and a null value throws naming it, as Kotlin's parameter checks do.
 */
public final class ArgChecker {

    private ArgChecker() {
    }

    public static void checkNotNull(Object... valuesAndNames) {
        for (int i = 0; i + 1 < valuesAndNames.length; i += 2) {
            Intrinsics.checkNotNullParameter(valuesAndNames[i], (String) valuesAndNames[i + 1]);
        }
    }

    /** As checkNotNull, under the name the preview holders call. */
    public static void checkArgs(Object... valuesAndNames) {
        checkNotNull(valuesAndNames);
    }
}
