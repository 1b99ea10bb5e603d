package app.account.tasks;

import android.content.DialogInterface;

import app.core.ValueBox;
import prefs.PreferenceUtils;

/**
 * Buttons of the "use internal memory" question. choice 0 (yes) allows internal storage, 1 (no)
 * forbids it; either way the answer is stored and the authorization result is reported with the
 * success flag the dialog was built with. The shared ValueBox lets only the first click act.
 */
public final class StorageChoiceListener implements DialogInterface.OnClickListener {

    public final DeviceAuthPresenter presenter;
    public final ValueBox handled;
    public final boolean successful;
    public final int choice;

    public StorageChoiceListener(DeviceAuthPresenter presenter, ValueBox handled, boolean successful, int choice) {
        this.presenter = presenter;
        this.handled = handled;
        this.successful = successful;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((Boolean) handled.value) {
            return;
        }
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        PreferenceUtils.putBoolean(presenter.connectivity.preferences, "internal_storage_allowed", choice == 0);
        presenter.notifyResult(successful, presenter.selectedService);
    }
}
