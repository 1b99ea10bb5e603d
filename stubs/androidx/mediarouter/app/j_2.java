package androidx.mediarouter.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * R8-outlined helper that the shrinker placed in the media router library's package (obfuscated name):
 * inflates a layout from a parent's context. Not part of that library's API.
 */
public final class j_2 {

    private j_2() {
    }

    public static View a(ViewGroup contextView, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextView.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
