package accounts;

import android.content.DialogInterface;

import app.account.tasks.DeviceAuthPresenter;
import app.core.ValueBox;
import app.navigation2.ActivityRegistry;
import app.navigation2.NavigationHost;

import com.evsanor.pressreader.android.oem.Main;

/**
 * The sign-in button of the device authorization failure dialog. The shared ValueBox lets only
 * the first button or cancel of the dialog act: the dialog closes and the sign-in screen opens on
 * the root router of the presenter's activity, above the screen that showed the dialog (the splash
 * of a first start), under Main's sign-in request code, so that its result goes on with Main's
 * startup. The pending work has ended in the error; dropping it would close Main.
 */
public final class SignInListener implements DialogInterface.OnClickListener {
    public final DeviceAuthPresenter presenter;
    public final ValueBox handled;

    public SignInListener(DeviceAuthPresenter presenter, ValueBox handled) {
        this.presenter = presenter;
        this.handled = handled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((Boolean) handled.value) {
            return;
        }
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        NavigationHost host = ActivityRegistry.findHost(presenter.context);
        if (host != null) {
            presenter.analytics.openSignIn(host.getRootRouter(), null, host instanceof Main ? ((Main) host).signInRequestCode : -1);
        }
    }
}
