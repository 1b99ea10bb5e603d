/*
 * Click listener for an AccountDetailsController: kind 0 forwards to the presenter's secondary
 * click, kind 1 tells an AccountDetailsHost parent that the service changed, and any other kind
 * opens the store. Changing the service uses the same guard as removing it in ActionClickHandler:
 * a non-null service and a host parent.
 */
package accounts;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.pressreader.android.core.Service;

public final class OptionClickHandler implements View.OnClickListener {

    public final AccountDetailsController fReference;
    public final int kind;

    public OptionClickHandler(AccountDetailsController reference, int kind) {
        this.kind = kind;
        fReference = reference;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                onSecondaryClick(view);
                break;
            case 1:
                changeService(view);
                break;
            default:
                openStore(view);
                break;
        }
    }

    private void openStore(View clickedView) {
        // The store is not opened while the controller is finishing.
        if (!fReference.isFinishing()) {
            Service service = fReference.service;
            final Bundle args = new Bundle();
            args.putBoolean("toLocalStore", true);
            // SERVER_URL is added only for services with their own server; otherwise the bundle
            // carries only toLocalStore.
            if (service != null && service.hasOwnServer) {
                args.putString("SERVER_URL", service.getUrl());
            }
            fReference.getPageController().showStore(fReference.getDialogRouter(), args, -1);
        }
    }

    private void changeService(View clickedView) {
        // With no service, or a parent that is not an AccountDetailsHost, the click is ignored.
        if (fReference.service != null) {
            final Controller parentController = fReference.getParentController();
            if (parentController instanceof AccountDetailsController.AccountDetailsHost) {
                ((AccountDetailsController.AccountDetailsHost) parentController).onServiceChanged(fReference.service);
            }
        }
    }

    private void onSecondaryClick(View clickedView) {
        fReference.presenter.onSecondaryClick();
    }
}
