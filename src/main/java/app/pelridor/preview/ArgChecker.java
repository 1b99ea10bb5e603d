package app.pelridor.preview;

import kotlin.jvm.internal.Intrinsics;

/**
 * The argument checks of the preview holders' bind: the values come each followed by its name, and
 * a null value throws naming it, as Kotlin's parameter checks do.
 */
final class ArgChecker {

    private ArgChecker() {
    }

    static void checkArgs(Object... valuesAndNames) {
        for (int i = 0; i < valuesAndNames.length; i += 2) {
            Intrinsics.checkNotNullParameter(valuesAndNames[i], (String) valuesAndNames[i + 1]);
        }
    }
}
