package kym;

import app.core.ServiceRepository;
import app.interests.InterestsRepository;
import deviceid.DeviceIdProvider;

/**
 * What the KYM screens need to sign the user in on their web pages: the services, the device and
 * the subscriptions. AppInitializer builds one for KymNavigation and one for KymWebLinkExtender
 * when the client flag is set.
 */
public final class AuthProvider {
    public final ServiceRepository serviceManager;
    public final DeviceIdProvider generalInfo;
    public final InterestsRepository subscriptionRepository;

    public AuthProvider(ServiceRepository serviceManager, DeviceIdProvider generalInfo,
                        InterestsRepository subscriptionRepository) {
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
        this.subscriptionRepository = subscriptionRepository;
    }
}
