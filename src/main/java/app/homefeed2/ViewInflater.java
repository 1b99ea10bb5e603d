package app.homefeed2;

import android.view.View;
import android.view.ViewGroup;

/** Inflates a feed row's layout from its parent's context (the app's shared inflate helper). */
public final class ViewInflater {

    private ViewInflater() {
    }

    public static View inflate(ViewGroup contextView, int layoutId, ViewGroup root, boolean attachToRoot) {
        return androidx.mediarouter.app.j_2.a(contextView, layoutId, root, attachToRoot);
    }
}
