/*
 * A provider that picks what to build by the kind given at construction: 0 builds a
 * ServiceViewModel, 1 a RemoteSettings, and any other value a ConfigSync, each from the context
 * provider and the second provider. The second provider is untyped and cast in each case, so it
 * must supply a UserProfileRepository for kind 0 and a ServiceRepository otherwise. Every get call
 * builds a new object.
 */
package app.billing2;

import android.content.Context;

import app.account.UserProfileRepository;
import app.core.ServiceRepository;
import app.interests.ConfigSync;

import deviceid.RemoteSettings;

public final class ServiceViewModelFactory implements javax.inject.Provider {
    public final int kind;
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider repositoryProvider;

    public ServiceViewModelFactory(javax.inject.Provider contextProvider, javax.inject.Provider repositoryProvider, int kind) {
        this.kind = kind;
        // All three paths store the same two providers; kind only steers get.
        if (kind != 1) {
            if (kind != 2) {
                this.contextProvider = contextProvider;
                this.repositoryProvider = repositoryProvider;
                return;
            }
            this.contextProvider = contextProvider;
            this.repositoryProvider = repositoryProvider;
            return;
        }
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                {
                    Context context = contextProvider.get();
                    UserProfileRepository repository = (UserProfileRepository) repositoryProvider.get();
                    return new ServiceViewModel(context, repository);
                }
            case 1:
                {
                    Context context = contextProvider.get();
                    ServiceRepository serviceRepository = (ServiceRepository) repositoryProvider.get();
                    return new RemoteSettings(context, serviceRepository);
                }
            default:
                {
                    Context context = contextProvider.get();
                    ServiceRepository serviceRepository = (ServiceRepository) repositoryProvider.get();
                    return new ConfigSync(context, serviceRepository);
                }
        }
    }
}
