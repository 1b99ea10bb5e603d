/*
 * On each get() call, builds a new instance of the type chosen by id from the value of one wrapped
 * provider, casting that value to what the chosen constructor needs. Id 0 wraps the set of
 * AnalyticsListener instances into a CompositeAnalyticsTracker, and the static factories fix ids
 * 3, 5 and 6.
 */
package analytics;

import android.content.Context;

import app.analytics.CatalogLoader;
import app.catalog.TrialEligibilityApi;
import app.config.RequestHelper;
import app.core.ServiceRepository;
import app.devices.DevicesViewModel;

import catalog.NightEditionRepository;
import catalog.NightEditionStorage;

import deviceid.AppConfig;

import java.util.Set;

import search.SearchSource;

import javax.inject.Provider;

/**
 * Provider that builds one of several dependencies; {@link #id} selects which one.
 */
public final class ServiceProvider implements Provider {
    public final int id;
    /**
     * The element type fits only id 0. For other ids the wrapped provider yields a Context,
     * RequestHelper or other input, and get() casts it, throwing ClassCastException on a mismatch.
     */
    public final Provider<Set<AnalyticsListener>> provider;

    /**
     * All branches store the provider the same way; the id alone decides what get() builds.
     */
    public ServiceProvider(Provider provider, int id) {
        this.id = id;
        switch (id) {
            case 1:
                this.provider = provider;
                return;
            case 2:
                this.provider = provider;
                return;
            case 3:
                this.provider = provider;
                return;
            case 4:
                this.provider = provider;
                return;
            case 5:
                this.provider = provider;
                return;
            case 6:
                this.provider = provider;
                return;
            default:
                this.provider = provider;
                return;
        }
    }

    /**
     * Id 3 turns the Context into an AppConfig.
     */
    public static ServiceProvider ofContext4(Provider<Context> service_18) {
        return new ServiceProvider(service_18, 3);
    }

    /**
     * Id 5 builds a SearchSource from the RequestHelper.
     */
    public static ServiceProvider ofSearch(Provider<RequestHelper> service_17) {
        return new ServiceProvider(service_17, 5);
    }

    /**
     * Id 6 has no case of its own in get(), so it reaches the default branch and builds a
     * DevicesViewModel from the Context.
     */
    public static ServiceProvider ofContext5(Provider<Context> service_8) {
        return new ServiceProvider(service_8, 6);
    }

    @Override
    public Object get() {
        // Ids 1, 3 and 6 all take a Context but build CatalogLoader, AppConfig and
        // DevicesViewModel respectively, so the id, not the input type, picks the result.
        switch (id) {
            case 0:
                {
                    Set<AnalyticsListener> listeners = provider.get();
                    return new CompositeAnalyticsTracker(listeners);
                }
            case 1:
                {
                    Context context = (Context) (Object) provider.get();
                    return new CatalogLoader(context);
                }
            case 2:
                {
                    NightEditionStorage storage = (NightEditionStorage) (Object) provider.get();
                    return new NightEditionRepository(storage);
                }
            case 3:
                {
                    Context context = (Context) (Object) provider.get();
                    return new AppConfig(context);
                }
            case 4:
                {
                    ServiceRepository serviceRepository = (ServiceRepository) (Object) provider.get();
                    return new TrialEligibilityApi(serviceRepository);
                }
            case 5:
                {
                    RequestHelper configHolder = (RequestHelper) (Object) provider.get();
                    return new SearchSource(configHolder);
                }
            default:
                {
                    Context context = (Context) (Object) provider.get();
                    return new DevicesViewModel(context);
                }
        }
    }
}
