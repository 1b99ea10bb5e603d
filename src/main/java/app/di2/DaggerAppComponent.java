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

    private DaggerAppComponent(Builder builder) {
        this.storageModule = builder.storageModule;
        this.coreModule = builder.coreModule;
        this.databaseModule = builder.databaseModule;
        this.apiModule = builder.apiModule;
        this.moduleConfig = builder.moduleConfig;
        // View model providers keyed by view model class
        final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new LinkedHashMap<>();
        viewModels.put(StartupViewModel.class, (Provider) OnboardingViewModelProvider.InstanceHolder.INSTANCE);
        // One factory per component, built on first use.
        this.viewModelFactoryProvider = DoubleCheck.provider(new Provider<ViewModelProvider.Factory>() {
            @Override
            public ViewModelProvider.Factory get() {
                return new ViewModelFactory(viewModels);
            }
        });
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
