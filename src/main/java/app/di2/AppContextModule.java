package app.di2;

import android.content.Context;

/**
 * AppContextModule — Dagger module that provides the Android application Context.
 */
public class AppContextModule {

    /**
     * Not checked here; ContextProvider.provideContext throws when this is null.
     */
    public final Context context;

    public AppContextModule(Context context) {
        this.context = context;
    }
}
