package app.billing2;

import app.core.Resource;

import com.evsanor.pressreader.android.core.Service;

import e7.p_2;

/**
 * drops results for a service that is no longer bound; resetState nulls service, so nothing is
 * published after a reset.
 */
public final class ServiceResultConsumer<T> implements yl.e_2 {
    public final ServiceViewModel viewModel;
    public final Service service;

    @Override
    public void accept(Object o) {
        Resource resource = (Resource) o;
        if (p_2.a(viewModel.service, service)) {
            viewModel.subscriptionState.i(resource);
        }
    }

    public ServiceResultConsumer(ServiceViewModel viewModel, Service service) {
        this.viewModel = viewModel;
        this.service = service;
    }
}
