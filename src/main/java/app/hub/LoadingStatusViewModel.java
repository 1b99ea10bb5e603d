package app.hub;

import androidx.lifecycle.MutableLiveData;

/**
 * The hub's loading state that only its screen can tell: whether the location permission can
 * still be asked for. The gift banner reads it (PublicationsHubViewModel.addGiftBanner) as the
 * value of shouldRequestPermissionForGiftBanner, which each loading pass clears to null for the
 * screen to fill in again (NullBooleanObserver).
 */
public final class LoadingStatusViewModel {
    public final MutableLiveData<Boolean> needsLocationPermission;

    public LoadingStatusViewModel(MutableLiveData<Boolean> needsLocationPermission) {
        this.needsLocationPermission = needsLocationPermission;
    }

    public void setNeedsLocationPermission(boolean needs) {
        needsLocationPermission.setValue(needs);
    }
}
