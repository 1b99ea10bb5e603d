package appcontext;

import android.content.Context;

/**
 * Holds the context the startup wiring was given.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
