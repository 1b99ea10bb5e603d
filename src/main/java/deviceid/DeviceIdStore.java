package deviceid;

import android.content.Context;

/**
 * Built by ServiceFactory kind 2 from a Context, the app configuration and the remote settings,
 * which it keeps.
 */
public final class DeviceIdStore {
    public final Context context;
    public final AppConfig appConfig;
    public final RemoteSettings remoteSettings;

    public DeviceIdStore(Context context, AppConfig appConfig, RemoteSettings remoteSettings) {
        this.context = context;
        this.appConfig = appConfig;
        this.remoteSettings = remoteSettings;
    }
}
