/*
 * Wires up application-wide services at startup. The constructor builds a ServiceLocator from the
 * context and fills its slots with navigation, tab, crash, web-link, bundle, ad, analytics and
 * login objects, choosing several of them by flags in appConfiguration. It then pushes the current
 * service's subscription state, stores the onboarding flag, and, when configured, sets up a Piano
 * client that is shared through PianoClientHolder. Finally it builds the Dagger components that
 * other code reads from static instance fields, and registers each tracker key. Some steps depend
 * on order: deviceSettings is assigned before adManager is read from it, and bundleCatalogManager
 * is assigned before bundleCatalog copies it.
 */
package app.bootstrap

import android.content.Context
import appcontext.ContextHolder
import app.bundles.BundleCatalogManager
import com.gigya.socialize.android.GSAPI
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.evsanor.pressreader.android.oem.viewcontroller.kym.KymWebLinkExtender
import com.squareup.moshi.Moshi
import com.thanthi.dtnext.dtnextapplication.R
import config.CacheSettingsObserver
import app.payment.form.ResultConsumer
import crash.CrashReporter
import events.Tracker
import feature.DaggerFeatureComponent
import feature.FeatureComponent
import feature.FeatureModule
import features.FeatureFlags
import io.piano.android.id.models.PianoIdApi
import kym.AuthProvider
import auth.Strings
import locator.ContentComponent
import locator.DaggerContentComponent
import locator.DaggerDataComponent
import locator.DataComponent
import locator.ModuleConfig
import app.di2.ServiceLocator
import app.di2.DaggerAppComponent
import app.di2.ComponentHolder
import app.login.FacebookLoginProvider
import login.GoogleLoginProvider
import login.LibraryLoginProvider
import login.TwitterLoginProvider
import tasks.MergeTask
import app.core.Resource
import app.navigation.KymNavigation
import app.navigation.MainNavigation
import navigation.NavigationConfig
import app.navigation.TabBar
import app.navigation.TabNavigation
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pianoid.PianoClient
import pianoid.PianoClientHolder
import pianoid.PianoJsonAdapters
import pianoid.facebook.PianoFacebookAuth
import pianoid.google.PianoGoogleAuth
import reading.ReadingModule
import registry.ServiceRegistry
import app.core.ServiceRepository
import app.data.newspaper.ServiceResult
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import serviceconfig.ServiceConfigHelper
import settings.DaggerSettingsComponent
import settings.SettingsComponent
import app.interests.UserRepository
import tasks.TaskType
import app.onboarding3.TrackerParams

class AppInitializer(context: Context, trackerParams: TrackerParams) {

    /**
     * Assigned near the end of init, once every locator slot above is filled, and also published
     * through ComponentHolder.component.
     */
    val appComponent: DaggerAppComponent

    companion object {
        /**
         * A lateinit slot, so reading it before it has been assigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: AppInitializer
    }

    init {
        val contextHolder = ContextHolder(context)

        val moduleConfig = ModuleConfig(contextHolder)

        val serviceLocator = ServiceLocator.createWith(context, moduleConfig)

        // Subscribes an observer to the cache settings' event stream, and passes it the same
        // settings object it watches.
        serviceLocator.cacheSettings.get().apply {
            events.events.subscribe(CacheSettingsObserver(this))
        }

        // Gigya is initialized only when analytics are enabled, using the API key from the
        // third-party config.
        if (serviceLocator.appConfiguration.general.analyticsEnabled) {
            GSAPI.getInstance().initialize(context, serviceLocator.appConfiguration.thirdParty.gigyaApiKey)
        }

        val appConfiguration = serviceLocator.appConfiguration
        val serviceManager = serviceLocator.serviceManager
        val generalInfo = serviceLocator.generalInfo
        val subscriptionRepository = serviceLocator.getSubscriptionRepository()
        val newspaperProvider = serviceLocator.getNewspaperProvider()
        val serviceReachability = serviceLocator.serviceReachability
        val navigationConfig = NavigationConfig(serviceLocator.appConfiguration)
        // client.enabled picks the navigation flavor: KymNavigation, which also needs Strings and
        // the newspaper provider, or MainNavigation otherwise.
        serviceLocator.dependencyGraph.cacheManager = if (appConfiguration.client.enabled) {
            KymNavigation(context, appConfiguration, Strings(context), newspaperProvider, serviceManager, serviceReachability, navigationConfig)
        } else {
            MainNavigation(context, appConfiguration, serviceManager, serviceReachability, navigationConfig)
        }

        val tabConfiguration = serviceLocator.appConfiguration
        // Precondition: navigationController must be a MainNavigation, or this cast throws
        // ClassCastException.
        val navigationController = serviceLocator.navigationController as MainNavigation
        // The same client.enabled flag picks TabBar or TabNavigation, and both wrap the navigation
        // controller cast above.
        serviceLocator.navigationHelper = if (tabConfiguration.client.enabled) {
            TabBar(tabConfiguration, navigationController)
        } else {
            TabNavigation(tabConfiguration, navigationController)
        }
        serviceLocator.networkMonitor = ReadingModule()

        serviceLocator.crashReporter = CrashReporter(context)
        // The web-link extender is set only when client.enabled is true. Otherwise this step
        // leaves that slot untouched.
        if (serviceLocator.appConfiguration.client.enabled) {
            serviceLocator.webLinkExtender = KymWebLinkExtender(
                context,
                AuthProvider(serviceLocator.serviceManager, serviceLocator.generalInfo, subscriptionRepository),
                serviceLocator.serviceManager
            )
        }
        serviceLocator.pendingTasks.add(MergeTask(TaskType.Merge))

        serviceLocator.bundleCatalogManager = BundleCatalogManager(context)
        // One BundleCatalogManager instance serves both the manager slot and the catalog slot.
        serviceLocator.bundleCatalog = serviceLocator.bundleCatalogManager

        serviceLocator.deviceSettings = ServiceRegistry(context, serviceLocator.appConfiguration, serviceLocator.serviceManager)
        // Depends on deviceSettings being assigned on the line above, because adManager is read
        // from it.
        serviceLocator.adManager = serviceLocator.deviceSettings.adManager
        serviceLocator.analyticsSettings = UserRepository(context)

        // Builds feature flags from every key that ServiceRepository.allKeys returns.
        serviceLocator.cacheManager = FeatureFlags.fromList(ServiceRepository.allKeys())

        ServiceConfigHelper.register(serviceLocator.appContext)
        // Every ServiceResult event published through Tracker is handed to a ResultConsumer that
        // holds the locator.
        Tracker.instance.subscribe(ServiceResult::class.java).subscribe(ResultConsumer(serviceLocator))

        serviceLocator.authManager.apply {
            // Google login is registered only when Play services report SUCCESS for the required
            // version code. Facebook and Twitter are registered only when their app-id strings are
            // non-empty. The library provider is always registered.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS) {
                this.providers.put("google", GoogleLoginProvider())
            }
            if (!context.getString(R.string.facebook_app_id).isEmpty()) {
                this.providers.put("facebook", FacebookLoginProvider())
            }
            if (!context.getString(R.string.twitter_app_id).isEmpty()) {
                this.providers.put("twitter", TwitterLoginProvider(context))
            }
            this.providers.put("library", LibraryLoginProvider(context))
        }
        subscriptionRepository.apply {
            // If there is no current service, nothing happens. If the service has a cached
            // subscriptionState, that state is emitted straight into the service's subject as
            // Resource.Success. With no cached state, the service is loaded instead.
            val service = this.serviceRepository.current
            if (service != null) {
                service.subscriptionState?.let { this.getOrCreateSubject(service).onNext(Resource.Success(it)) } ?: run { this.loadService(service) }
            }
        }
        // Stores the onboarding flag before showOnboarding runs. apply() updates the preferences
        // in memory at once and writes to disk asynchronously.
        serviceLocator.userSettings.preferences.edit()
            .putBoolean("show_onboarding_experiment_state", serviceLocator.appConfiguration.onboarding.enabled)
            .apply()
        serviceLocator.userSettings.showOnboarding()

        val pianoEndpoint = ServiceLocator.getInstance().appConfiguration.thirdParty.pianoEndpoint
        val pianoAid = ServiceLocator.getInstance().appConfiguration.thirdParty.pianoAid
        // Piano setup runs only when both the endpoint and the aid are non-empty.
        if (pianoEndpoint.isNotEmpty() && pianoAid.isNotEmpty()) {
            // The Piano client is built once and shared through the holder
            var pianoClient = PianoClientHolder.client
            if (pianoClient == null) {
                val loggingInterceptor = HttpLoggingInterceptor().apply {
                    // Level NONE means the interceptor logs nothing.
                    level = HttpLoggingInterceptor.Level.NONE
                }
                val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .build()
                val moshi = Moshi.Builder()
                    .add(PianoJsonAdapters.Factory)
                    .build()
                // Retrofit uses the Piano endpoint as its base URL and converts JSON with the
                // Moshi instance that carries the Piano adapters. The same Moshi instance is also
                // passed to PianoClient.
                val pianoIdApi = Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(pianoEndpoint)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .build()
                    .create(PianoIdApi::class.java)
                pianoClient = PianoClient(pianoIdApi, moshi, pianoAid)
                PianoClientHolder.client = pianoClient
            }
            // The Google and Facebook auth handlers are added whether the client was just built or
            // taken from the holder.
            pianoClient.add(PianoGoogleAuth())
            pianoClient.add(PianoFacebookAuth())
        }

        // Each component is built from the locator's modules and stored in a static instance
        // field, so these lines come after the locator setup above.
        ContentComponent.instance = DaggerContentComponent.builder()
            .moduleConfig(moduleConfig)
            .apiModule(serviceLocator.apiModule)
            .coreModule(serviceLocator.coreModule)
            .build()
        FeatureComponent.instance = DaggerFeatureComponent.builder()
            .featureModule(FeatureModule())
            .coreModule(serviceLocator.coreModule)
            .build()
        SettingsComponent.instance = DaggerSettingsComponent.builder()
            .coreModule(serviceLocator.coreModule)
            .build()
        // This component takes its modules from ServiceLocator.getInstance() rather than from the
        // local serviceLocator.
        DataComponent.instance = DaggerDataComponent.builder()
            .storageModule(ServiceLocator.getInstance().storageModule)
            .coreModule(ServiceLocator.getInstance().coreModule)
            .databaseModule(ServiceLocator.getInstance().databaseModule)
            .apiModule(ServiceLocator.getInstance().apiModule)
            .moduleConfig(ServiceLocator.getInstance().moduleConfig)
            .build()
        appComponent = DaggerAppComponent.builder()
            .storageModule(serviceLocator.storageModule)
            .coreModule(serviceLocator.coreModule)
            .databaseModule(serviceLocator.databaseModule)
            .apiModule(serviceLocator.apiModule)
            .moduleConfig(moduleConfig)
            .build()
        ComponentHolder.component = appComponent

        // Registers each tracker's key. An empty trackers list registers nothing.
        for (tracker in trackerParams.trackers) {
            serviceLocator.trackerRegistry.register(tracker.key())
        }
    }
}
