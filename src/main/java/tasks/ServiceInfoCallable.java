package tasks;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.di2.ServiceLocator;
import app.registration.RegistrationField;

/**
 * The account's billing details at the service (the fields of its profile form, keyed by field
 * id), loaded on the caller's thread; the purchase screen starts from them.
 */
public final class ServiceInfoCallable<V> implements Callable<SparseArray<RegistrationField>> {
    public final Service service;

    public ServiceInfoCallable(Service service) {
        this.service = service;
    }

    @Override
    public SparseArray<RegistrationField> call() {
        return ServiceLocator.getInstance().rootComponent.userProfileRepositoryProvider.get()
                .getRegistrationFields(service, false, true).blockingGet();
    }
}
