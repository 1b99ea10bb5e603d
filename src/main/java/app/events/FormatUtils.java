/*
 * Formats arguments into a caller's StringBuilder and returns the builder's full accumulated text.
 */
package app.events;

public final class FormatUtils {

    /**
     * The builder is mutated, and the return value covers everything it holds, not just the newly
     * formatted part.
     */
    public static String formatAndAppend(String format, Object[] args, StringBuilder output) {
        output.append(String.format(format, args));
        return output.toString();
    }
}
