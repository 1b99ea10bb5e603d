/*
 * Subscribed in PublicationsViewModel to AccountChangedEvent on the main thread. It calls
 * reloadContent only when the event carries a service whose ready flag is set; null events, events
 * without a service and services not yet ready change nothing.
 */
package app.catalog2;

import com.evsanor.pressreader.android.core.Service;

import events.AccountChangedEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class ServiceReadyRefresher<T> implements Consumer {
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
