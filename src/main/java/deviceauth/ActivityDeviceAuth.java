package deviceauth;

import android.app.Activity;

import app.account.tasks.DeviceAuthPresenter;

/**
 * The device authorization an activity runs on its own: it shows its own dialogs (not silent) and
 * handles being offline itself.
 */
public class ActivityDeviceAuth extends DeviceAuthPresenter {

    public ActivityDeviceAuth(Activity activity) {
        super(activity, false, false);
    }
}
