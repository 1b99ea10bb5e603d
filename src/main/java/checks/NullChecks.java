package checks;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks on parameters and values, as Kotlin code gets them from Intrinsics. */
public final class NullChecks {

    private NullChecks() {
    }

    /** Throws a NullPointerException naming the parameter when value is null. */
    public static void checkParameter(Object value, String parameterName) {
        Intrinsics.checkNotNullParameter(value, parameterName);
    }

    /** Throws a NullPointerException with the message when value is null. */
    public static void checkValue(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }
}
