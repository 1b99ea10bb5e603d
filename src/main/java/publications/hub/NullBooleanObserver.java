/*
 * Observes a Boolean and acts only when the emitted value is null. It then copies the hub
 * controller's current location-permission need into the loading status view model; true and false
 * do nothing.
 */
package publications.hub;

import androidx.lifecycle.Observer;

public final class NullBooleanObserver<T> implements Observer {
    public final PublicationsHubController fragment;

    public NullBooleanObserver(PublicationsHubController publicationsHubController) {
        this.fragment = publicationsHubController;
    }

    @Override
    public final void onChanged(Object obj) {
        if (((Boolean) obj) == null) {
            PublicationsHubController.requireViewModel(this.fragment).getLoadingStatusViewModel().setNeedsLocationPermission(this.fragment.needsLocationPermission());
        }
    }
}
