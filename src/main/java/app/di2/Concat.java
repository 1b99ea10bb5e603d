package app.di2;

import android.content.Context;

import emptystate.EmptyStateHandler;

/**
 * The module MainComponent takes as commCell. Both EmptyStateHandler bindings are built through
 * it, each from the component's Context.
 */
public final class Concat {

    public EmptyStateHandler provideCatalogApiFactory(Context context) {
        return new EmptyStateHandler(context);
    }
}
