package android.support.v4.media;

/**
 * R8-outlined helper that the shrinker placed in the media support package (obfuscated name): three strings
 * joined. Not part of the media library's API.
 */
public final class d_2 {

    private d_2() {
    }

    public static String a(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
