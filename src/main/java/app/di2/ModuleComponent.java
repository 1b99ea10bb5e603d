/*
 * Holds the modules one component graph is built from; each is set once in the constructor and
 * read straight from its public field. DaggerAppComponent.issueFetcher casts
 * ComponentFactory.Companion.instance to this class to reach mapperModule, so that instance must
 * be a ModuleComponent when issueFetcher is called.
 */
package app.di2;

import app.ads2.MainThreadChecker;
import app.articles.interstitial.AnalyticsModule;
import app.provider.PathResolver;
import mapping.MapperModule;

/**
 * The ComponentFactory ServiceLocator builds from its modules and keeps in
 * ComponentFactory.Companion.instance. The modules are kept as final fields.
 */
public final class ModuleComponent implements ComponentFactory {
    public final AppContextModule appContextModule;
    public final PathResolver providerModule;
    public final MainThreadChecker mainThreadChecker;
    public final ConfigBinder parentComponent;
    public final AnalyticsModule analyticsModule;
    public final MapperModule mapperModule;
    public final ComponentHolder componentHolder;

    /**
     * It has no members and is package-private, so code outside app.di2 can only pass null for it.
     */
    interface Marker {}

    /**
     * Stores the seven modules as given, with no null checks; the marker is not kept.
     */
    public ModuleComponent(AppContextModule appContextModule, PathResolver providerModule,
                           MainThreadChecker mainThreadChecker, ConfigBinder parentComponent,
                           AnalyticsModule analyticsModule, MapperModule mapperModule,
                           ComponentHolder componentHolder, Marker surfaceMarker) {
        this.appContextModule = appContextModule;
        this.providerModule = providerModule;
        this.mainThreadChecker = mainThreadChecker;
        this.parentComponent = parentComponent;
        this.analyticsModule = analyticsModule;
        this.mapperModule = mapperModule;
        this.componentHolder = componentHolder;
    }
}
