/*
 * Resolves one of five objects by kind, which each constructor fixes from the type of its source.
 * Kind 0 reads the ComponentHolder's cacheManager and kind 1 builds GeneralAppInfo from the
 * locator's device data. Kind 2 makes a ResponseMapper, kind 3 wraps the locator's newspaper
 * provider in a NewspaperMapper, and the default returns the locator's analyticsTracker. Kinds 1,
 * 3 and 4 read ServiceLocator.getInstance(), so they only work once createWith has stored the
 * locator.
 */
package app.di2;

import analytics.CompositeAnalyticsTracker;
import app.articles.interstitial.AnalyticsModule;
import app.data.newspaper.ServiceResult;
import app.navigation2.ActivityRegistry;
import app.xmlparse.ResponseMapper;
import appinfo.GeneralAppInfo;
import deviceid.DeviceIdProvider;
import kotlin.jvm.internal.Intrinsics;
import mapping.MapperModule;
import newspapers.NewspaperMapper;
import app.core.ServiceModule;
import javax.inject.Provider;

import java.util.Objects;

public final class ProviderFactory implements Provider {
    public final int kind;
    public final Object source;

    /**
     * This constructor is listed first but sets kind 4, which get handles under default.
     */
    public ProviderFactory(AnalyticsModule source) {
        kind = 4;
        this.source = source;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                ActivityRegistry cacheManager = ((ComponentHolder) source).cacheManager;
                // Throws while the holder's cacheManager is still null; there is no fallback.
                Intrinsics.checkNotNull(cacheManager);
                return cacheManager;
            }
            case 1: {
                Objects.requireNonNull((AppContextModule) source);
                DeviceIdProvider info = ServiceLocator.getInstance().generalInfo;
                // Forces the AppConfig lazy. The first version argument follows
                // versionOptions.useSdkVersion: true gives sdkVersion, and false gives appVersion,
                // so with the flag off appVersion is passed as both the first and the second
                // argument.
                String str = ServiceLocator.getInstance().getAppSettings().versionOptions.useSdkVersion
                        ? info.sdkVersion
                        : info.appVersion;
                String appVersion = info.appVersion;
                String manufacturer = info.manufacturer;
                String model = info.model;
                String affiliation = info.affiliation;
                String serviceName = info.serviceName;
                String prefixedDeviceId = info.prefixedDeviceId;
                String networkOperator = info.networkOperator;
                int deviceIdHash = info.deviceIdHash();
                return new GeneralAppInfo(str, appVersion, manufacturer, model, affiliation,
                        serviceName, prefixedDeviceId, networkOperator, deviceIdHash);
            }
            case 2: {
                Objects.requireNonNull((MapperModule) source);
                // A new mapper is made on every get.
                return new ResponseMapper();
            }
            case 3: {
                Objects.requireNonNull((ServiceModule) source);
                ServiceLocator locator = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
                // getNewspaperProvider forces the lazy ServiceResult on its first use.
                ServiceResult newspaperProvider = locator.getNewspaperProvider();
                Intrinsics.checkNotNullExpressionValue(newspaperProvider,
                        "ServiceLocator.getInstance().newspaperProvider");
                return new NewspaperMapper(newspaperProvider);
            }
            default: {
                Objects.requireNonNull((AnalyticsModule) source);
                ServiceLocator locator = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
                // Returns the field as it is at this call. Before the locator's constructor
                // assigns it, the value is null and the check below throws.
                CompositeAnalyticsTracker compositeAnalyticsTracker = locator.analyticsTracker;
                Intrinsics.checkNotNullExpressionValue(compositeAnalyticsTracker,
                        "ServiceLocator.getInstance().analyticsTracker");
                return compositeAnalyticsTracker;
            }
        }
    }

    public ProviderFactory(ComponentHolder source) {
        kind = 0;
        this.source = source;
    }

    public ProviderFactory(AppContextModule source) {
        kind = 1;
        this.source = source;
    }

    public ProviderFactory(MapperModule source) {
        kind = 2;
        this.source = source;
    }

    public ProviderFactory(ServiceModule source) {
        kind = 3;
        this.source = source;
    }
}
