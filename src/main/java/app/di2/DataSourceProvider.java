/*
 * Builds a fresh object on every get, chosen by kind: a RequestHelper for the AppContextModule
 * constructor (kind 0) or a DqDataSource for the MapperModule constructor (kind 1). The same three
 * provider slots carry different types per kind. For kind 0 they yield Context, GeneralAppInfo and
 * ServerConfig; for kind 1 they yield Context, DeviceIdProvider and RequestHelper. The module is
 * only null-checked. Nothing is cached, so each call resolves all three wrapped providers again.
 */
package app.di2;

import android.content.Context;
import android.net.ConnectivityManager;

import app.config.RequestHelper;
import app.config.ServerConfig;
import app.handlers.Flags;
import appinfo.GeneralAppInfo;
import connectivity.ConnectivityAdapter;
import debug.DebugHostResolver;
import deviceid.DeviceIdProvider;
import datasource.DqDataSource;
import kotlin.jvm.internal.Intrinsics;
import app.catalog.HostResolver;
import logs.SystemClock;
import mapping.MapperModule;
import javax.inject.Provider;

import java.util.Locale;
import java.util.Objects;

/**
 * DataSourceProvider — provides the RequestHelper or the DqDataSource,
 * depending on the module it was created for.
 */
public final class DataSourceProvider implements Provider {
    public final int kind;
    public final Object module;
    public final Provider contextProvider;
    public final Provider generalInfoProvider;
    public final Provider configProvider;

    /**
     * Each null argument throws through the Kotlin checks before DqDataSource is made. The
     * constructor takes requestHelper first and context last, the reverse of this method's order.
     */
    public static DqDataSource provideDataSource(MapperModule module, Context context,
                                                 DeviceIdProvider generalInfo, RequestHelper requestHelper) {
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(generalInfo, "generalInfo");
        Intrinsics.checkNotNullParameter(requestHelper, "requestHelper");
        return new DqDataSource(requestHelper, true, generalInfo, context);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                AppContextModule module = (AppContextModule) this.module;
                Context context = (Context) contextProvider.get();
                GeneralAppInfo generalAppInfo = (GeneralAppInfo) generalInfoProvider.get();
                ServerConfig serverConfig = (ServerConfig) configProvider.get();
                Objects.requireNonNull(module);
                // Flags.flag is read on every call, so a change affects only helpers built
                // afterwards: when set the helper gets a DebugHostResolver(6), and when clear a
                // plain HostResolver. The language comes from the locator's UserSettings, so this
                // branch also needs ServiceLocator.getInstance() to be non-null.
                return new RequestHelper(
                        context,
                        Flags.flag.get() ? new DebugHostResolver(6) : new HostResolver(),
                        new ConnectivityAdapter((ConnectivityManager) context.getSystemService("connectivity")),
                        serverConfig,
                        generalAppInfo,
                        ServiceLocator.getInstance().getGeneralInfoProvider().language,
                        Locale.getDefault(),
                        context.getPackageName(),
                        new SystemClock());
            }
            // The slots are read in the order context, general info, config, which matches the
            // parameters of provideDataSource.
            default:
                return provideDataSource((MapperModule) module, (Context) contextProvider.get(),
                        (DeviceIdProvider) generalInfoProvider.get(), (RequestHelper) configProvider.get());
        }
    }

    public DataSourceProvider(AppContextModule module, Provider contextProvider,
                              Provider generalInfoProvider, Provider configProvider) {
        kind = 0;
        this.module = module;
        this.contextProvider = contextProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.configProvider = configProvider;
    }

    public DataSourceProvider(MapperModule module, Provider contextProvider,
                              Provider generalInfoProvider, Provider configProvider) {
        kind = 1;
        this.module = module;
        this.contextProvider = contextProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.configProvider = configProvider;
    }
}
