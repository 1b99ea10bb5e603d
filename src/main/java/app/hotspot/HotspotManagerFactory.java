/*
 * Builds a HotspotManager from injected providers. Each get() call creates a new manager, calling
 * the context, reachability, config, user settings and dialog helper providers at that moment.
 * RemoteSettings is not fetched yet; the manager receives a lazy wrapper around its provider
 * instead.
 */
package app.hotspot;

import android.content.Context;

import deviceid.AppConfig;
import deviceid.RemoteSettings;
import deviceid.UserSettings;

import app.core.DialogHelper;
import app.core.ServiceReachability;

public final class HotspotManagerFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<ServiceReachability> reachabilityProvider;
    public final javax.inject.Provider<AppConfig> configProvider;
    public final javax.inject.Provider<UserSettings> userSettingsProvider;
    public final javax.inject.Provider<DialogHelper> dialogHelperProvider;
    public final javax.inject.Provider<RemoteSettings> remoteSettingsProvider;

    public HotspotManagerFactory(javax.inject.Provider<Context> contextProvider,
                                 javax.inject.Provider<ServiceReachability> reachabilityProvider, javax.inject.Provider<AppConfig> configProvider,
                                 javax.inject.Provider<UserSettings> userSettingsProvider,
                                 javax.inject.Provider<DialogHelper> dialogHelperProvider,
                                 javax.inject.Provider<RemoteSettings> remoteSettingsProvider) {
        this.contextProvider = contextProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.configProvider = configProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.dialogHelperProvider = dialogHelperProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        ServiceReachability reachability = this.reachabilityProvider.get();
        AppConfig config = this.configProvider.get();
        UserSettings userSettings = this.userSettingsProvider.get();
        DialogHelper dialogHelper = this.dialogHelperProvider.get();
        // DoubleCheck.lazy calls the RemoteSettings provider on the first get() of this wrapper
        // and returns that same instance afterwards. The wrapper belongs to this one manager.
        dagger.Lazy preferencesProvider = dagger.internal.DoubleCheck.lazy(this.remoteSettingsProvider);
        return new HotspotManager(context, reachability, config, userSettings, dialogHelper, preferencesProvider);
    }
}
