package android.support.v4.media.session;

/**
 * R8-outlined helper that the shrinker placed in the media session package (obfuscated name): appends a
 * number and a string and returns the text. Not part of the media library's API.
 */
public final class d_2 {

    private d_2() {
    }

    public static String a(StringBuilder builder, long value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
