/*
 * A provider whose product depends on the kind given at construction. Kind 0 builds a payment view
 * model from the two providers. Any other kind reuses the same two providers to build a service
 * reachability object. Because the providers are typed for the payment case, the other kinds
 * depend on casting whatever objects the providers actually return.
 */
package app.billing2;

import analytics.CompositeAnalyticsTracker;

import app.account.UserProfileRepository;
import app.catalog.ConnectivityChecker;
import app.core.ServiceReachability;
import app.core.ServiceRepository;

public final class PaymentViewModelFactory implements javax.inject.Provider {
    public final int kind;
    public final javax.inject.Provider<UserProfileRepository> repositoryProvider;
    public final javax.inject.Provider<CompositeAnalyticsTracker> analyticServiceProvider;

    public PaymentViewModelFactory(javax.inject.Provider repositoryProvider, javax.inject.Provider analyticServiceProvider, int kind) {
        this.kind = kind;
        // Both paths store the same two providers, so kind matters only in get.
        if (kind != 1) {
            this.repositoryProvider = repositoryProvider;
            this.analyticServiceProvider = analyticServiceProvider;
            return;
        }
        this.repositoryProvider = repositoryProvider;
        this.analyticServiceProvider = analyticServiceProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new instance; nothing is cached.
        switch (kind) {
            case 0:
                {
                    UserProfileRepository repository = repositoryProvider.get();
                    CompositeAnalyticsTracker analyticService = analyticServiceProvider.get();
                    return new PaymentViewModel(repository, analyticService);
                }
            default:
                {
                    // The cast goes through Object so the typed providers can supply a
                    // connectivity checker and a service repository; any other runtime type throws
                    // ClassCastException.
                    ConnectivityChecker connectivityChecker = (ConnectivityChecker) (Object) repositoryProvider.get();
                    ServiceRepository serviceRepository = (ServiceRepository) (Object) analyticServiceProvider.get();
                    return new ServiceReachability(connectivityChecker, serviceRepository);
                }
        }
    }
}
