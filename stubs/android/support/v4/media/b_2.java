package android.support.v4.media;

/**
 * R8-outlined helper that the shrinker placed in the media support package (obfuscated name): a
 * StringBuilder that starts with a string. Not part of the media library's API.
 */
public final class b_2 {

    private b_2() {
    }

    public static StringBuilder a(String start) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }
}
