package app.device;

import android.content.Context;

import app.core.ServiceRepository;
import deviceid.DeviceIdProvider;

/**
 * Built by ServiceFactory kind 3 from a Context, the device ids and the service repository, which
 * it keeps.
 */
public final class DeviceRegistration {
    public final Context context;
    public final DeviceIdProvider deviceIdProvider;
    public final ServiceRepository serviceRepository;

    public DeviceRegistration(Context context, DeviceIdProvider deviceIdProvider, ServiceRepository serviceRepository) {
        this.context = context;
        this.deviceIdProvider = deviceIdProvider;
        this.serviceRepository = serviceRepository;
    }
}
