package feature;

import dagger.internal.Preconditions;

import locator.CoreModule;

/**
 * FeatureComponent, written plainly in the shape Dagger would generate: a builder taking each module once.
 */
public final class DaggerFeatureComponent extends FeatureComponent {
    private final FeatureModule featureModule;
    private final CoreModule coreModule;

    private DaggerFeatureComponent(Builder builder) {
        this.featureModule = builder.featureModule;
        this.coreModule = builder.coreModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private FeatureModule featureModule;
        private CoreModule coreModule;

        private Builder() {
        }

        public Builder featureModule(FeatureModule featureModule) {
            this.featureModule = Preconditions.checkNotNull(featureModule);
            return this;
        }

        public Builder coreModule(CoreModule coreModule) {
            this.coreModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

        /**
         * Every module must have been given; a missing one fails here, as Dagger's builder does.
         */
        public DaggerFeatureComponent build() {
            Preconditions.checkBuilderRequirement(featureModule, FeatureModule.class);
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            return new DaggerFeatureComponent(this);
        }
    }
}
