/*
 * Publishes combined subscription results for one service. Results are dropped once the view
 * model's bound service no longer equals the service this consumer was built for, so a late
 * emission cannot overwrite another service's state.
 */
package app.billing2;

import app.core.Resource;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ServiceResultConsumer<T> implements Consumer {
    public final ServiceViewModel viewModel;
    public final Service service;

    @Override
    public void accept(Object o) {
        Resource resource = (Resource) o;
        if (Intrinsics.areEqual(viewModel.service, service)) {
            viewModel.subscriptionState.postValue(resource);
        }
    }

    public ServiceResultConsumer(ServiceViewModel viewModel, Service service) {
        this.viewModel = viewModel;
        this.service = service;
    }
}
