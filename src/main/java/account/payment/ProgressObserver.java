/*
 * Mirrors a loading flag onto the controller's progress dialog.
 */
package account.payment;

import androidx.lifecycle.Observer;

public final class ProgressObserver<T> implements Observer {
    public final ManageServicesController controller;

    @Override
    public void onChanged(Object t) {
        Boolean it = (Boolean)t;
        // Only TRUE shows the dialog; false and null both hide it.
        if (Boolean.TRUE.equals(it)) {
            this.controller.showProgressDialog(null);
        } else {
            this.controller.hideProgressDialog();
        }
    }

    public ProgressObserver(ManageServicesController controller) {
        this.controller = controller;
    }
}
