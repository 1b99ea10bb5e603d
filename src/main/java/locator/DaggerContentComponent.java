/*
 * Holds the module config, API module and core module in final fields; the nested builder collects
 * them one setter at a time, and build() copies them in only once all three are present.
 */
package locator;

import dagger.internal.Preconditions;

/**
 * ContentComponent, written plainly in the shape Dagger would generate: a builder taking each module once.
 */
public final class DaggerContentComponent extends ContentComponent {
    private final ModuleConfig moduleConfig;
    private final ApiModule apiModule;
    private final CoreModule coreModule;

    /**
     * Reached only through build(), after its checks, so none of these fields is null.
     */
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
            // checkNotNull throws a NullPointerException at once, so a null module fails here
            // rather than at build(); a second call replaces the first module.
            this.moduleConfig = Preconditions.checkNotNull(moduleConfig);
            return this;
        }

        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        public Builder coreModule(CoreModule coreModule) {
            this.coreModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

        /**
         * Every module must have been given; a missing one fails here, as Dagger's builder does.
         */
        public DaggerContentComponent build() {
            // Each check throws an IllegalStateException naming the class whose module was never
            // set, tried in this order.
            Preconditions.checkBuilderRequirement(moduleConfig, ModuleConfig.class);
            Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            return new DaggerContentComponent(this);
        }
    }
}
