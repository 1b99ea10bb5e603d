package app.ads;

/**
 * Appends the parts to the builder one after another (a null part as "null") and returns the
 * whole text.
 */
public final class StringParts {

    private StringParts() {
    }

    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
