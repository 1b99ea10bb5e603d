package app.text;

/** Appends several texts to a builder in one call, as the Kotlin string templates compile. */
public final class StringAppender {

    private StringAppender() {
    }

    /** Appends each part in order ("null" for a null part) and returns the builder. */
    public static StringBuilder append(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
