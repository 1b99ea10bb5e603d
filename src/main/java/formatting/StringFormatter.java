package formatting;

import java.util.Arrays;
import java.util.Map;

/**
 * String formatting as the Kotlin code does it: String.format over the first arguments of an
 * array, placeholders replaced from a map, and a format appended to a builder.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /**
     * format filled with the first count values of args; message names the call for errors, as
     * Kotlin passes it. For example "Results for %s" with {"times"} gives "Results for times".
     */
    public static String format(Object[] args, int count, String format, String message) {
        return String.format(format, Arrays.copyOf(args, count));
    }

    /**
     * format with every key of values replaced by its value, in the map's order: "{id}/x" with
     * {id=7} gives "7/x". A null value replaces its key with an empty string.
     */
    public static String format(String format, Map<String, String> values) {
        String result = format;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            result = result.replace(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
        }
        return result;
    }

    /**
     * Appends format filled with args to output and returns the whole buffer, not just the new
     * text: "a" with "%d" and 1 gives "a1".
     */
    public static String formatAndAppend(String format, Object[] args, StringBuilder output) {
        output.append(String.format(format, args));
        return output.toString();
    }
}
