/*
 * Serves one of two objects, chosen by the constructor used. With an AppContextModule (kind 0) it
 * returns the application Context the module holds. With a RadioModule (kind 1) it returns a new
 * ReadingTracker on every call.
 */
package app.di2;

import android.content.Context;

import app.reading.ReadingSink;
import app.reading.ReadingTracker;
import kotlin.jvm.internal.Intrinsics;
import radio.RadioModule;
import app.reading.model.ReadingSession;
import javax.inject.Provider;

import java.util.Objects;

public final class ContextProvider implements Provider {
    public final int kind;
    public final Object module;


    public static Context provideContext(AppContextModule module) {
        Context context = module.context;
        // A null context fails here with this message instead of reaching a caller.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: return provideContext((AppContextModule) module);
            default: {
                Objects.requireNonNull((RadioModule) module);
                ReadingSession readingSession = new ReadingSession("Radio", 2);
                // createWith stores the locator only after the ServiceLocator constructor returns.
                // Before that this is null, and the check below throws.
                ServiceLocator locator = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
                ReadingSink taskRunner = locator.getTaskRunner();
                return new ReadingTracker(readingSession, taskRunner);
            }
        }
    }

    public ContextProvider(AppContextModule module) {
        kind = 0;
        this.module = module;
    }

    public ContextProvider(RadioModule module) {
        kind = 1;
        this.module = module;
    }
}
