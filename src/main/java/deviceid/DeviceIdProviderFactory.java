package deviceid;

import android.content.Context;

import app.catalog.ApiClient;
import app.core.ServiceReachability;

/**
 * kind picks what get() builds: 0 a DeviceIdProvider from the Context provider, 1 the ApiClient
 * that sends reading sessions, from the ServiceReachability provider. Each call builds a new
 * object; the components cache it where they need one.
 */
public final class DeviceIdProviderFactory implements javax.inject.Provider {
    public final javax.inject.Provider provider;
    public final int kind;

    public DeviceIdProviderFactory(javax.inject.Provider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    public static DeviceIdProviderFactory create(javax.inject.Provider<Context> contextProvider) {
        return new DeviceIdProviderFactory(contextProvider, 0);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new DeviceIdProvider((Context) provider.get());
            // Any kind other than 0 builds the ApiClient.
            default:
                return new ApiClient((ServiceReachability) provider.get());
        }
    }
}
