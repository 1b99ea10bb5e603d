package registry;

import android.content.Context;

import ads2.AdManager;
import ads2.AdUnit;
import ads2.Placement;
import ads2.Position;
import app.core.ServiceRepository;
import deviceid.AppConfig;
import kotlin.Pair;

/**
 * The ad units of the current service by placement and position, as the screens ask for them
 * (ServiceLocator.deviceSettings). AppInitializer builds it once; it owns the AdManager that loads
 * the stored ad config, so with ads disabled every lookup answers null.
 */
public final class ServiceRegistry {
    public final AdManager adManager;

    public ServiceRegistry(Context context, AppConfig appConfiguration, ServiceRepository serviceManager) {
        adManager = new AdManager(context, appConfiguration, serviceManager);
    }

    /**
     * The first unit for the placement at that position, or null. The caller casts it to the kind
     * it expects.
     */
    public AdUnit getAd(Placement placement, Position position) {
        return adManager.getAd(placement, position);
    }

    /**
     * The same lookup as getAd.
     */
    public AdUnit getAdUnit(Placement placement, Position position) {
        return getAd(placement, position);
    }

    /**
     * How many of the (placement, position) pairs have a unit.
     */
    public int countAvailable(Pair<Placement, Position>... pairs) {
        return adManager.countAvailable(pairs);
    }
}
