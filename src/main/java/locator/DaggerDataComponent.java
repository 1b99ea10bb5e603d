/*
 * Holds the storage, core, database and API modules and the module config, each given through the
 * nested builder; build() refuses to create the component until all five are set, and the private
 * constructor then copies them into final fields.
 */
package locator;

import dagger.internal.Preconditions;

/**
 * DataComponent, written plainly in the shape Dagger would generate: a builder taking each module once.
 */
public final class DaggerDataComponent extends DataComponent {
    private final StorageModule storageModule;
    private final CoreModule coreModule;
    private final DatabaseModule databaseModule;
    private final ApiModule apiModule;
    private final ModuleConfig moduleConfig;

    /**
     * Only build() calls this, so every field copied here has passed its null check.
     */
    private DaggerDataComponent(Builder builder) {
        this.storageModule = builder.storageModule;
        this.coreModule = builder.coreModule;
        this.databaseModule = builder.databaseModule;
        this.apiModule = builder.apiModule;
        this.moduleConfig = builder.moduleConfig;
    }

    /**
     * Each call returns a new, empty builder; builders are not shared.
     */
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
            // A null argument throws at once; calling a setter again overwrites the earlier
            // module.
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
        public DaggerDataComponent build() {
            // Checked in declaration order, so with several modules missing the exception names
            // the first one, starting with the storage module.
            Preconditions.checkBuilderRequirement(storageModule, StorageModule.class);
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
            Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
            Preconditions.checkBuilderRequirement(moduleConfig, ModuleConfig.class);
            // Reached only when all five modules are non-null.
            return new DaggerDataComponent(this);
        }
    }
}
