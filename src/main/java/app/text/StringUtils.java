package app.text;

import java.util.Arrays;

/**
 * String building as Kotlin's string templates do it: a null part reads "null".
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(String first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String join(String first, Object second) {
        return concat(first, second);
    }

    /**
     * String.format with the first count arguments; description names the call for the error
     * raised when format is null.
     */
    public static String format(Object[] args, int count, String format, String description) {
        if (format == null) {
            throw new NullPointerException(description);
        }
        return String.format(format, Arrays.copyOf(args, count));
    }
}
