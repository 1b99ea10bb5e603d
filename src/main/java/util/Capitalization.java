package util;

import java.util.Locale;

/**
 * Case helpers for accessor-name decapitalization (TypeUtilsKt.propertyNameFromAccessor).
 * With asciiOnly, only 'A'..'Z' count as upper case and only they are lowered.
 */
public final class Capitalization {

    private Capitalization() {
    }

    /** Whether the char at index is upper case (ASCII A-Z only when asciiOnly). */
    public static boolean isUpperAt(String string, int index, boolean asciiOnly) {
        char c = string.charAt(index);
        return asciiOnly ? c >= 'A' && c <= 'Z' : Character.isUpperCase(c);
    }

    /** Lowers the whole string (ASCII letters only when asciiOnly). */
    public static String decapitalize(String string, boolean asciiOnly) {
        if (!asciiOnly) {
            return string.toLowerCase(Locale.ROOT);
        }
        StringBuilder builder = new StringBuilder(string.length());
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            builder.append(c >= 'A' && c <= 'Z' ? (char) (c + ('a' - 'A')) : c);
        }
        return builder.toString();
    }
}
