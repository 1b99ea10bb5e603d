/*
 * When called, deauthorizes the owner's current service, passing false, and then registers a
 * default device, returning that registration's result. An exception from either step propagates
 * to the caller.
 */
package app.home;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.di2.ServiceLocator;

public final class ServiceCallable<V> implements Callable
{
    public final MoreController owner;
    
    public ServiceCallable(final MoreController owner) {
        this.owner = owner;
    }
    
    @Override
    public Object call() throws Exception {
        final Service service = this.owner.getService();
        ServiceLocator.getInstance().getLoginProvider().deauthorize(service, false);
        return ServiceLocator.getInstance().getLoginProvider().registerDefaultDevice();
    }
}
