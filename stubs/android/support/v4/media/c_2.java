package android.support.v4.media;

import android.os.Bundle;

/**
 * R8-outlined helper that the shrinker placed in the media support package (obfuscated name): a Bundle with
 * one boolean. Not part of the media library's API.
 */
public final class c_2 {

    private c_2() {
    }

    public static Bundle a(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }
}
