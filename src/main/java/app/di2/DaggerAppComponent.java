package app.di2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.onboarding3.OnboardingViewModelProvider;
import app.onboarding3.StartupViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import locator.ApiModule;
import locator.CoreModule;
import locator.DatabaseModule;
import locator.ModuleConfig;
import locator.StorageModule;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The application component AppInitializer builds from the locator's modules. Written plainly in
 * the shape Dagger would generate: a builder taking each module once, and provider fields.
 */
public final class DaggerAppComponent {
    private final StorageModule storageModule;
    private final CoreModule coreModule;
    private final DatabaseModule databaseModule;
    private final ApiModule apiModule;
    private final ModuleConfig moduleConfig;

    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    /** The locator's user profile repository, as Main injects it. */
    public final Provider<app.account.UserProfileRepository> userProfileRepositoryProvider =
        () -> ServiceLocator.getInstance().userProfileProvider.get();
    /** The same repository provider, under the name the payment screens read. */
    public final Provider<app.account.UserProfileRepository> userProfileProvider = userProfileRepositoryProvider;
    /** The locator's search view model, one for the app (the payment screens read it). */
    public final Provider<app.account.SearchViewModel> searchViewModelProvider =
        () -> ServiceLocator.getInstance().rootComponent.searchViewModelProvider.get();
    /** The app's store (Play billing) client, which the payment screen's BillingPresenter uses. */
    public final com.android.billingclient.api.a_2 billingManager = new com.android.billingclient.api.b_2();
    /** The application's context module; screens build their ad views from it. */
    public final AppContextModule appModule;
    /** The same module, under the name the home screen reads. */
    public final AppContextModule module;
    /**
     * The account and billing part of the graph (app.di.AppComponent), built with this component on
     * the locator's context module and navigation holder. Building it sets AppComponent.Holder, and
     * this constructor puts it in Defaults.DefaultsHolder, where the billing screen reads it.
     */
    public final app.di.AppComponent accountComponent;

    private DaggerAppComponent(Builder builder) {
        this.storageModule = builder.storageModule;
        this.coreModule = builder.coreModule;
        this.databaseModule = builder.databaseModule;
        this.apiModule = builder.apiModule;
        this.moduleConfig = builder.moduleConfig;
        ServiceLocator locator = ServiceLocator.getInstance();
        this.appModule = locator.appContext;
        this.module = this.appModule;
        this.accountComponent = new app.di.AppComponent(locator.appContext, locator.dependencyGraph, null);
        app.di.Defaults.DefaultsHolder.defaults = this.accountComponent;
        // View model providers keyed by view model class
        final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new LinkedHashMap<>();
        viewModels.put(StartupViewModel.class, (Provider) OnboardingViewModelProvider.InstanceHolder.INSTANCE);
        // The devices screen's view model, built with the application context each time it is asked for.
        viewModels.put(app.devices.DevicesViewModel.class, new Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                return new app.devices.DevicesViewModel(ServiceLocator.getInstance().applicationContext);
            }
        });
        // The articles screens' view model: the app's analytics tracker and an ad framework on the
        // application context, new for each store that asks.
        viewModels.put(app.articles.interstitial.ArticlesViewModel.class, new Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                return new app.articles.interstitial.ArticlesViewModel(ServiceLocator.getInstance().analyticsTracker,
                    AdFrameworkFactory.create(appModule));
            }
        });
        // The bundles dialog's payment model (app.payment.PaymentDialogFragment).
        viewModels.put(app.receipts.BasePaymentViewModel.class, new Provider<ViewModel>() {
            @Override
            public ViewModel get() {
                return new app.receipts.BasePaymentViewModel();
            }
        });
        // The account graph's view models (ServiceViewModel and the billing PaymentViewModel).
        viewModels.putAll(accountComponent.viewModelProvidersProvider.get());
        // One factory per component, built on first use.
        this.viewModelFactoryProvider = DoubleCheck.provider(new Provider<ViewModelProvider.Factory>() {
            @Override
            public ViewModelProvider.Factory get() {
                return new ViewModelFactory(viewModels);
            }
        });
    }

    /**
     * A new issue fetcher, as the payment screens take it, on the data source with the device's ids
     * (DataSourceProvider's, of the locator's mapper module, context, device ids and request helper).
     */
    public app.account.IssueFetcher issueFetcher() {
        MainComponent root = ServiceLocator.getInstance().rootComponent;
        return new app.account.IssueFetcher(DataSourceProvider.provideDataSource(((ModuleComponent) ComponentFactory.Companion.instance).mapperModule,
            root.contextProvider.get(), root.deviceIdProvider.get(), root.serverConfigSourceProvider.get()),
            new app.xmlparse.ResponseMapper());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private StorageModule storageModule;
        private CoreModule coreModule;
        private DatabaseModule databaseModule;
        private ApiModule apiModule;
        private ModuleConfig moduleConfig;

        private Builder() {
        }

        public Builder storageModule(StorageModule storageModule) {
            this.storageModule = Preconditions.checkNotNull(storageModule);
            return this;
        }

        public Builder coreModule(CoreModule coreModule) {
            this.coreModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

        public Builder databaseModule(DatabaseModule databaseModule) {
            this.databaseModule = Preconditions.checkNotNull(databaseModule);
            return this;
        }

        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        public Builder moduleConfig(ModuleConfig moduleConfig) {
            this.moduleConfig = Preconditions.checkNotNull(moduleConfig);
            return this;
        }

        /**
         * Every module must have been given; a missing one fails here, as Dagger's builder does.
         */
        public DaggerAppComponent build() {
            Preconditions.checkBuilderRequirement(storageModule, StorageModule.class);
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
            Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
            Preconditions.checkBuilderRequirement(moduleConfig, ModuleConfig.class);
            return new DaggerAppComponent(this);
        }
    }
}
