/*
 * Shows an authorization error dialog when an Rx stream fails. The error itself is not inspected;
 * the controller's app settings build a dialog with a fixed title and message and show it on the
 * controller's activity.
 */
package app.onboarding4;

import android.app.Activity;

import com.thanthi.dtnext.dtnextapplication.R;

import io.reactivex.rxjava3.functions.Consumer;

public final class AuthErrorConsumer<T> implements Consumer {
    public final AuthorizationController controller;

    public void accept(Object obj) {
        Activity activity;
        Throwable throwable = (Throwable)obj;
        // Skipped when there is no activity or it is finishing, so no dialog is shown on a closing
        // window.
        if ((activity = this.controller.getActivity()) != null && !activity.isFinishing()) {
            this.controller.appSettings.createErrorDialog(
                    activity,
                    activity.getString(R.string.error_dialog_title),
                    activity.getString(R.string.error_user_authorization)
            ).show();
        }
    }

    public AuthErrorConsumer(AuthorizationController controller) {
        this.controller = controller;
    }
}
