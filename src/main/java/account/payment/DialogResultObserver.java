/*
 * Shows an error dialog on the controller's activity for each non-null ErrorEvent it observes.
 */
package account.payment;

import androidx.lifecycle.Observer;

import app.core.ErrorDialogKt;
import app.core.ErrorEvent;

public final class DialogResultObserver<T> implements Observer {
    public final ManageServicesController controller;

    @Override
    public void onChanged(Object t) {
        // Values must be ErrorEvent or null; any other type throws ClassCastException.
        ErrorEvent it = (ErrorEvent)t;
        if (it != null) {
            ErrorDialogKt.showErrorDialog(it, this.controller.getActivity());
        }

    }

    public DialogResultObserver(ManageServicesController controller) {
        this.controller = controller;
    }
}
