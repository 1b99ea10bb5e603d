package feature;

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
            if (featureModule == null) {
                throw new NullPointerException();
            }
            this.featureModule = featureModule;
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
        public DaggerFeatureComponent build() {
            if (featureModule == null) {
                throw new IllegalStateException(FeatureModule.class.getCanonicalName() + " must be set");
            }
            if (coreModule == null) {
                throw new IllegalStateException(CoreModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerFeatureComponent(this);
        }
    }
}
