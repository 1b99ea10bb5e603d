package locator;

/**
 * DataComponent, written plainly in the shape Dagger would generate: a builder taking each module once.
 */
public final class DaggerDataComponent extends DataComponent {
    private final StorageModule storageModule;
    private final CoreModule coreModule;
    private final DatabaseModule databaseModule;
    private final ApiModule apiModule;
    private final ModuleConfig moduleConfig;

    private DaggerDataComponent(Builder builder) {
        this.storageModule = builder.storageModule;
        this.coreModule = builder.coreModule;
        this.databaseModule = builder.databaseModule;
        this.apiModule = builder.apiModule;
        this.moduleConfig = builder.moduleConfig;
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
            if (storageModule == null) {
                throw new NullPointerException();
            }
            this.storageModule = storageModule;
            return this;
        }

        public Builder coreModule(CoreModule coreModule) {
            if (coreModule == null) {
                throw new NullPointerException();
            }
            this.coreModule = coreModule;
            return this;
        }

        public Builder databaseModule(DatabaseModule databaseModule) {
            if (databaseModule == null) {
                throw new NullPointerException();
            }
            this.databaseModule = databaseModule;
            return this;
        }

        public Builder apiModule(ApiModule apiModule) {
            if (apiModule == null) {
                throw new NullPointerException();
            }
            this.apiModule = apiModule;
            return this;
        }

        public Builder moduleConfig(ModuleConfig moduleConfig) {
            if (moduleConfig == null) {
                throw new NullPointerException();
            }
            this.moduleConfig = moduleConfig;
            return this;
        }

        /**
         * Every module must have been given; a missing one fails here, as Dagger's builder does.
         */
        public DaggerDataComponent build() {
            if (storageModule == null) {
                throw new IllegalStateException(StorageModule.class.getCanonicalName() + " must be set");
            }
            if (coreModule == null) {
                throw new IllegalStateException(CoreModule.class.getCanonicalName() + " must be set");
            }
            if (databaseModule == null) {
                throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
            }
            if (apiModule == null) {
                throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
            }
            if (moduleConfig == null) {
                throw new IllegalStateException(ModuleConfig.class.getCanonicalName() + " must be set");
            }
            return new DaggerDataComponent(this);
        }
    }
}
