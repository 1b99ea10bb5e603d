package util;

/**
 * String building left by Kotlin string templates.
 */
public final class StringConcat {

    public static StringBuilder builder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
