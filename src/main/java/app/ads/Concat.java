package app.ads;

/**
 * Builds a StringBuilder holding the parts one after another; a null part is written as "null".
 */
public final class Concat {

    private Concat() {
    }

    public static StringBuilder of(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
