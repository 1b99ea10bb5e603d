/*
 * Supplies one of two objects through a single Provider, chosen by kind. Kind 0 wraps the
 * analytics tracker from the wrapped provider in a new one-element HashSet. Any other kind returns
 * the process-wide ServerConfig, which it creates on first use from the server_path string and the
 * app's preferences file. The module is null-checked and not read further.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import com.thanthi.dtnext.dtnextapplication.R;

import analytics.AnalyticsTracker;
import app.config.ServerConfig;
import deviceid.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

public final class CollectionProvider implements Provider {
    public final int kind;
    public final AppContextModule module;
    public final Provider provider;

    /**
     * create always passes kind 1, so provider.get() is cast to Context and the wrapped provider
     * must yield one.
     */
    public static CollectionProvider create(AppContextModule module, Provider<Context> provider) {
        return new CollectionProvider(module, provider, 1);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                AppContextModule contextModule = module;
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) provider.get();
                Objects.requireNonNull(contextModule);
                // Each get makes a fresh set, so two callers never share or change the same set.
                return new HashSet<>(Collections.singletonList(analyticsTracker));
            }
            default: {
                AppContextModule contextModule = module;
                Context context = (Context) provider.get();
                Objects.requireNonNull(contextModule);
                ServerConfig.Companion lock = ServerConfig.Companion;
                String productionUrl = context.getString(R.string.server_path);
                // The preferences file is named by AppConfig.appName, which ServiceLocator sets
                // before building the graph.
                SharedPreferences sharedPreferences = context.getSharedPreferences(
                        AppConfig.appName, Context.MODE_PRIVATE);
                Intrinsics.checkNotNullParameter(productionUrl, "productionUrl");
                Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
                ServerConfig serverConfig;
                // Locking on the Companion makes the check and the creation one step, so two
                // threads calling get at once still end with a single ServerConfig. Once the
                // instance exists, later calls return it and the url and preferences read above go
                // unused. For example, a second get after the string resource changes still
                // returns the first instance.
                synchronized (lock) {
                    serverConfig = ServerConfig.instance;
                    if (serverConfig == null) {
                        serverConfig = new ServerConfig(productionUrl, sharedPreferences);
                        ServerConfig.instance = serverConfig;
                    }
                }
                return serverConfig;
            }
        }
    }

    public CollectionProvider(AppContextModule module, Provider provider, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.module = module;
            this.provider = provider;
            return;
        }
        this.module = module;
        this.provider = provider;
    }
}
