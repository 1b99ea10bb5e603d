package app.hotspot;

import android.content.Context;

import deviceid.AppConfig;
import deviceid.RemoteSettings;
import deviceid.UserSettings;

import app.core.DialogHelper;
import app.core.ServiceReachability;

/**
 * Every get() builds a new HotspotManager. Its constructor schedules an immediate reload and
 * subscribes to reachability unless hotspots are disabled.
 */
public final class HotspotManagerFactory implements um.a_2 {
    public final um.a_2<Context> contextProvider;
    public final um.a_2<ServiceReachability> reachabilityProvider;
    public final um.a_2<AppConfig> configProvider;
    public final um.a_2<UserSettings> userSettingsProvider;
    public final um.a_2<DialogHelper> dialogHelperProvider;
    public final um.a_2<RemoteSettings> remoteSettingsProvider;

    public HotspotManagerFactory(um.a_2<Context> contextProvider,
                                 um.a_2<ServiceReachability> reachabilityProvider, um.a_2<AppConfig> configProvider,
                                 um.a_2<UserSettings> userSettingsProvider,
                                 um.a_2<DialogHelper> dialogHelperProvider,
                                 um.a_2<RemoteSettings> remoteSettingsProvider) {
        this.contextProvider = contextProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.configProvider = configProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.dialogHelperProvider = dialogHelperProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    @Override
    public Object get() {
        // All providers are resolved at the moment get() is called, not when the factory is
        // constructed.
        Context context = this.contextProvider.get();
        ServiceReachability reachability = this.reachabilityProvider.get();
        AppConfig config = this.configProvider.get();
        UserSettings userSettings = this.userSettingsProvider.get();
        DialogHelper dialogHelper = this.dialogHelperProvider.get();
        // RemoteSettings is not resolved here. The manager calls get() on this wrapper each time
        // it reads a remote setting.
        kl.a_2 preferencesProvider = ll.b_2.a(this.remoteSettingsProvider);
        return new HotspotManager(context, reachability, config, userSettings, dialogHelper, preferencesProvider);
    }
}
