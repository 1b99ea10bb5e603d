package app.publications.hub;

import androidx.lifecycle.Observer;

import app.hub.HubViewModelContract;

/**
 * Shows the service spinner of a service-selection row for each publication the view model
 * reports; the work is ServiceSpinnerObserver's.
 */
public final class ServiceSelectionObserver<T> implements Observer {
    public final ServiceSpinnerObserver<T> observer;

    public ServiceSelectionObserver(AutoDownloadViewHolder holder, HubViewModelContract viewModel) {
        this.observer = new ServiceSpinnerObserver<>(holder, viewModel);
    }

    @Override
    public void onChanged(Object o) {
        observer.onChanged(o);
    }
}
