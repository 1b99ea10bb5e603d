package settings;

import dagger.internal.Preconditions;

import locator.CoreModule;

/**
 * SettingsComponent, written plainly in the shape Dagger would generate: a builder taking each module once.
 */
public final class DaggerSettingsComponent extends SettingsComponent {
    private final CoreModule coreModule;

    private DaggerSettingsComponent(Builder builder) {
        this.coreModule = builder.coreModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private CoreModule coreModule;

        private Builder() {
        }

        public Builder coreModule(CoreModule coreModule) {
            this.coreModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

        /**
         * Every module must have been given; a missing one fails here, as Dagger's builder does.
         */
        public DaggerSettingsComponent build() {
            Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
            return new DaggerSettingsComponent(this);
        }
    }
}
