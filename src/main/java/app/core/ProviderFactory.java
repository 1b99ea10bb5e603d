/*
 * A single Provider class that builds one of three objects chosen by providerId: a DatabaseHelper
 * (0), a DeviceAuthorizationManager (1) or a UserSettings (any other id). The four provider fields
 * are stored the same way for every id, but what each holds depends on the id, and get() reads
 * them in the order the chosen constructor needs. Each get() call builds a new instance; only the
 * registry in the UserSettings case is resolved lazily and kept.
 */
package app.core;

import android.content.Context;

import app.navigation2.ActivityRegistry;
import session.SessionState;
import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.auth.DeviceAuthorizationManager;
import deviceid.AppConfig;
import deviceid.DeviceIdProvider;
import deviceid.UserSettings;
import javax.inject.Provider;
import dagger.Lazy;
import dagger.internal.DoubleCheck;

public final class ProviderFactory implements Provider {
    /**
     * Selects the branch in get(); the factory methods here pass 0 and 2.
     */
    public final int providerId;

    /**
     * The fields' type parameters match only the id-0 layout; for ids 1 and 2 the fields carry
     * other providers and get() casts their results.
     */
    public final Provider<Context> contextProvider;

    public final Provider<UserSettings> secondProvider;

    public final Provider<DeviceIdProvider> thirdProvider;

    public final Provider<AppConfig> fourthProvider;

    public ProviderFactory(
            Provider contextProvider,
            Provider secondProvider,
            Provider thirdProvider,
            Provider fourthProvider,
            int providerId) {
        this.providerId = providerId;
        // Every branch stores the same fields, so the id matters only in get().
        if (providerId != 1) {
            if (providerId != 2) {
                this.contextProvider = contextProvider;
                this.secondProvider = secondProvider;
                this.thirdProvider = thirdProvider;
                this.fourthProvider = fourthProvider;
                return;
            }
            this.contextProvider = contextProvider;
            this.secondProvider = secondProvider;
            this.thirdProvider = thirdProvider;
            this.fourthProvider = fourthProvider;
            return;
        }
        this.contextProvider = contextProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static ProviderFactory create(
            Provider<Context> contextProvider,
            Provider<UserSettings> userSettingsProvider,
            Provider<DeviceIdProvider> deviceIdProvider,
            Provider<AppConfig> appConfigProvider
    ) {
        return new ProviderFactory(contextProvider, userSettingsProvider, deviceIdProvider, appConfigProvider, 0);
    }

    public static ProviderFactory createWithCache(
            Provider<Context> contextProvider,
            Provider<AppConfig> appConfigProvider,
            Provider<ActivityRegistry> serviceRepositoryProvider,
            Provider<DeviceIdProvider> deviceIdProvider
            ) {
        // Providers go in the order the UserSettings constructor takes them: context, AppConfig,
        // registry, device id; id 2 falls to the default branch of get().
        return new ProviderFactory(contextProvider, appConfigProvider, serviceRepositoryProvider, deviceIdProvider, 2);
    }

    @Override
    public Object get() {
        switch (this.providerId) {
            case 0: {
                Context context = this.contextProvider.get();
                UserSettings userSettings = this.secondProvider.get();
                DeviceIdProvider deviceIdProvider = this.thirdProvider.get();
                AppConfig appConfig = this.fourthProvider.get();
                return new DatabaseHelper(context, userSettings, deviceIdProvider, appConfig);
            }
            case 1: {
                // For id 1 the slots hold UserSettings, DeviceIdProvider, ServiceRepository and
                // SessionState providers in that order; a provider of another type makes these
                // casts fail with ClassCastException.
                UserSettings userSettings = (UserSettings) (Object) this.contextProvider.get();
                DeviceIdProvider deviceIdProvider = (DeviceIdProvider) (Object) this.secondProvider.get();
                ServiceRepository serviceRepository = (ServiceRepository) (Object) this.thirdProvider.get();
                SessionState authStore = (SessionState) (Object) this.fourthProvider.get();
                return new DeviceAuthorizationManager(userSettings, deviceIdProvider, serviceRepository, authStore);
            }
            default: {
                Context context = this.contextProvider.get();
                AppConfig appConfig = (AppConfig) (Object) this.secondProvider.get();
                // DoubleCheck.lazy defers the registry lookup until first use and then reuses that
                // one instance.
                Lazy activityRegistry = DoubleCheck.lazy(this.thirdProvider);
                DeviceIdProvider deviceIdProvider = (DeviceIdProvider) (Object) this.fourthProvider.get();
                return new UserSettings(context, appConfig, activityRegistry, deviceIdProvider);
            }
        }
    }
}
