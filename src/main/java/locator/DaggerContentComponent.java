package locator;

/**
 * ContentComponent, written plainly in the shape Dagger would generate: a builder taking each module once.
 */
public final class DaggerContentComponent extends ContentComponent {
    private final ModuleConfig moduleConfig;
    private final ApiModule apiModule;
    private final CoreModule coreModule;

    private DaggerContentComponent(Builder builder) {
        this.moduleConfig = builder.moduleConfig;
        this.apiModule = builder.apiModule;
        this.coreModule = builder.coreModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ModuleConfig moduleConfig;
        private ApiModule apiModule;
        private CoreModule coreModule;

        private Builder() {
        }

        public Builder moduleConfig(ModuleConfig moduleConfig) {
            if (moduleConfig == null) {
                throw new NullPointerException();
            }
            this.moduleConfig = moduleConfig;
            return this;
        }

        public Builder apiModule(ApiModule apiModule) {
            if (apiModule == null) {
                throw new NullPointerException();
            }
            this.apiModule = apiModule;
            return this;
        }

        public Builder coreModule(CoreModule coreModule) {
            if (coreModule == null) {
                throw new NullPointerException();
            }
            this.coreModule = coreModule;
            return this;
        }

        /**
         * Every module must have been given; a missing one fails here, as Dagger's builder does.
         */
        public DaggerContentComponent build() {
            if (moduleConfig == null) {
                throw new IllegalStateException(ModuleConfig.class.getCanonicalName() + " must be set");
            }
            if (apiModule == null) {
                throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
            }
            if (coreModule == null) {
                throw new IllegalStateException(CoreModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerContentComponent(this);
        }
    }
}
