package tasks;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.di2.ServiceLocator;

/**
 * Work on a service, chosen by kind, run on the caller's thread. Kind 0 loads the account's
 * profile again, bypassing the cache, so the service's name and photo match the server after a
 * change, and returns the service.
 */
public final class ServiceCallable implements Callable<Service> {
    public final Service service;
    public final int kind;

    public ServiceCallable(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Service call() {
        ServiceLocator.getInstance().rootComponent.userProfileRepositoryProvider.get()
                .getUserProfile(service, true, false).blockingGet();
        return service;
    }
}
