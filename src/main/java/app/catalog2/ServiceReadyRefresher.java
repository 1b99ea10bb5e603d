package app.catalog2;

import com.evsanor.pressreader.android.core.Service;

import events.AccountChangedEvent;

/**
 * Rebuilds the list only when the event carries a service whose ready flag is set. A null event or
 * null service is ignored.
 */
public final class ServiceReadyRefresher<T> implements yl.e_2 {
    public final PublicationsViewModel viewModel;

    @Override
    public void accept(Object o) {
        AccountChangedEvent event = (AccountChangedEvent) o;
        if (event != null) {
            Service service = event.service;
            if (service != null && service.ready) {
                viewModel.reloadContent();
            }
        }
    }

    public ServiceReadyRefresher(PublicationsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
