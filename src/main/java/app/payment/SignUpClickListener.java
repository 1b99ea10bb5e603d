package app.payment;

import android.content.DialogInterface;

import app.di2.ServiceLocator;
import app.navigation2.ActivityRegistry;

/** Sign-up, from the account status message the bundles dialog leaves when it has nothing to offer. */
public final class SignUpClickListener implements DialogInterface.OnClickListener {
    public final PaymentDialogFragment fragment;

    public SignUpClickListener(BundleListObserver observer) {
        this.fragment = observer.fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceLocator.getInstance().getNavigationController().openSignUp(ActivityRegistry.findRouter(fragment.getActivity()), null, -1);
    }
}
