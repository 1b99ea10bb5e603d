package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colours from resources through androidx's ContextCompat, themed on every API level. */
public final class ContextCompatHelper {

    /** The helper's one instance. */
    public static final ContextCompatHelper value = new ContextCompatHelper();

    private ContextCompatHelper() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
