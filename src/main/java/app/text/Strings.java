package app.text;

/**
 * String building that the shrinker moved out of the callers: a builder that already holds the
 * start, then two more parts.
 */
public final class Strings {

    public static String concat(StringBuilder builder, Object middle, String end) {
        return builder.append(middle).append(end).toString();
    }

    public static String concat(String start, Object end) {
        return start + end;
    }
}
