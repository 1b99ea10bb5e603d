/*
 * A javax.inject.Provider that builds one of two APIs, chosen by the constructor used: kind 0 from
 * a TrialEligibilityModule and kind 1 from a Concat. Each get() call asks the inner provider for
 * its value and calls the builder again, so this class caches nothing.
 */
package app.provider;

import android.content.Context;

import app.catalog.TrialEligibilityApi;
import app.core.ServiceRepository;
import app.di2.Concat;

import java.util.Objects;

public final class ProviderFactory implements javax.inject.Provider {
    /**
     * 0 or 1, fixed by the constructor; get() treats every value other than 0 as the Concat case.
     */
    public final int kind;
    public final Object receiver0;
    public final javax.inject.Provider<ServiceRepository> provider;

    public ProviderFactory(TrialEligibilityModule receiver0, javax.inject.Provider provider) {
        this.kind = 0;
        this.receiver0 = receiver0;
        this.provider = provider;
    }

    public ProviderFactory(Concat receiver0, javax.inject.Provider provider) {
        this.kind = 1;
        this.receiver0 = receiver0;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                TrialEligibilityModule module = (TrialEligibilityModule) receiver0;
                // The module is only checked for null, after the repository is fetched; the
                // TrialEligibilityApi is built from the repository alone.
                ServiceRepository serviceRepository = provider.get();
                Objects.requireNonNull(module);
                return new TrialEligibilityApi(serviceRepository);
            }
            default: {
                // Here the inner provider's value is used as a Context; with erased generics the
                // cast checks the actual object, and any non-Context value throws
                // ClassCastException.
                return ((Concat) receiver0).provideCatalogApiFactory((Context) (Object) provider.get());
            }
        }
    }
}
