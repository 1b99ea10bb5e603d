package app.compat;

import android.content.Context;

/** Colours from resources; the same helper as compat.ContextCompatHelper. */
public final class ContextCompatHelper {

    private ContextCompatHelper() {
    }

    public static int getColor(Context context, int colorRes) {
        return compat.ContextCompatHelper.getColor(context, colorRes);
    }
}
