/*
 * Dependency-injection provider whose get() builds one of six types from three injected providers,
 * chosen by kind: 0 gives a LibraryView, 1 a ServiceResult, 2 a DeviceIdStore, 3 a
 * DeviceRegistration, 4 a LibraryMonitor, and any other value a RadioViewModel. Each get() call
 * pulls fresh values from all three providers and returns a new object; the class caches nothing.
 */
package app.core;

import android.content.Context;

import app.data.newspaper.ServiceResult;
import app.device.DeviceRegistration;
import catalog.NightEditionRepository;
import app.hotspot.HotspotManager;
import app.library.LibraryMonitor;
import app.navigation2.ActivityRegistry;
import app.viewmodel.RadioViewModel;
import app.radio.source.RadioSource;
import app.reading.ReadingTracker;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import deviceid.AppConfig;
import deviceid.DeviceIdProvider;
import deviceid.DeviceIdStore;
import deviceid.RemoteSettings;

// One factory class serves several bindings; kind selects what get() builds.
public final class ServiceFactory implements javax.inject.Provider {
    /**
     * The declared element types fit only kind 0. Other kinds cast each value through Object,
     * which compiles because generics are erased, so the providers passed in must really supply
     * the types that kind's constructor needs, or get() throws ClassCastException.
     */
    public final javax.inject.Provider<ServiceReachability> provider1;
    public final javax.inject.Provider<HotspotManager> provider2;
    public final javax.inject.Provider<AppConfig> provider3;
    /**
     * Values above 5 or below 0 reach the RadioViewModel branch.
     */
    public final int kind;

    public ServiceFactory(javax.inject.Provider provider1, javax.inject.Provider provider2, javax.inject.Provider appConfigProvider, int kind) {
        this.kind = kind;
        // Every branch stores the same three providers, so only get() depends on kind.
        switch (kind) {
            case 1:
                this.provider1 = provider1;
                this.provider2 = provider2;
                this.provider3 = appConfigProvider;
                break;
            case 2:
                this.provider1 = provider1;
                this.provider2 = provider2;
                this.provider3 = appConfigProvider;
                break;
            case 3:
                this.provider1 = provider1;
                this.provider2 = provider2;
                this.provider3 = appConfigProvider;
                break;
            case 4:
                this.provider1 = provider1;
                this.provider2 = provider2;
                this.provider3 = appConfigProvider;
                break;
            case 5:
                this.provider1 = provider1;
                this.provider2 = provider2;
                this.provider3 = appConfigProvider;
                break;
            default:
                this.provider1 = provider1;
                this.provider2 = provider2;
                this.provider3 = appConfigProvider;
                break;
        }
    }

    @Override
    public Object get() {
        switch (kind) {
            // Kind 0 provider order: reachability, hotspot manager, app config.
            case 0: {
                ServiceReachability reachability = provider1.get();
                HotspotManager hotspotManager = provider2.get();
                AppConfig appConfig = provider3.get();
                return new LibraryView(reachability, hotspotManager, appConfig);
            }
            // Kind 1 expects service repository, night-edition repository, then app config from
            // the third provider.
            case 1: {
                ServiceRepository serviceRepository = (ServiceRepository) (Object) provider1.get();
                NightEditionRepository nightEditionRepository = (NightEditionRepository) (Object) provider2.get();
                AppConfig appConfig = provider3.get();
                return new ServiceResult(serviceRepository, nightEditionRepository, appConfig);
            }
            // For kind 2 the third provider must supply RemoteSettings and the second AppConfig,
            // despite the parameter names.
            case 2: {
                Context context = (Context) (Object) provider1.get();
                AppConfig appConfig = (AppConfig) (Object) provider2.get();
                RemoteSettings remoteSettings = (RemoteSettings) (Object) provider3.get();
                return new DeviceIdStore(context, appConfig, remoteSettings);
            }
            // Kind 3 order: context, device id provider, service repository.
            case 3: {
                Context context = (Context) (Object) provider1.get();
                DeviceIdProvider deviceIdProvider = (DeviceIdProvider) (Object) provider2.get();
                ServiceRepository serviceRepository = (ServiceRepository) (Object) provider3.get();
                return new DeviceRegistration(context, deviceIdProvider, serviceRepository);
            }
            // Kind 4 takes the app config from the first provider, not the third.
            case 4: {
                AppConfig appConfig = (AppConfig) (Object) provider1.get();
                ActivityRegistry activityRegistry = (ActivityRegistry) (Object) provider2.get();
                LibraryManager libraryManager = (LibraryManager) (Object) provider3.get();
                return new LibraryMonitor(appConfig, activityRegistry, libraryManager);
            }
            // Default order: radio source, service repository, reading tracker.
            default: {
                RadioSource radioSource = (RadioSource) (Object) provider1.get();
                ServiceRepository serviceRepository = (ServiceRepository) (Object) provider2.get();
                ReadingTracker readingTracker = (ReadingTracker) (Object) provider3.get();
                return new RadioViewModel(radioSource, serviceRepository, readingTracker);
            }
        }
    }
}
