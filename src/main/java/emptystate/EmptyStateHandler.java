package emptystate;

import android.content.Context;

/**
 * Bound twice in MainComponent from the Concat module; no file reads a member of it beyond the
 * Context it is built with.
 */
public final class EmptyStateHandler {
    public final Context context;

    public EmptyStateHandler(Context context) {
        this.context = context;
    }
}
