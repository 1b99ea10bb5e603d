/*
 * One listener serves both a view click and a dialog button click. Each path opens the navigation
 * controller's sign-in from the fragment's current activity.
 */
package app.payment;

import android.content.DialogInterface;
import android.view.View;

import app.di2.ServiceLocator;

/** Sign-in, from the bundles dialog's sign-in text or from the account status message it leaves. */
public final class SignInClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final PaymentDialogFragment fragment;

    public SignInClickListener(PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Lets the bundle list observer build the listener for the account message it shows, using the
     * observer's fragment.
     */
    public SignInClickListener(BundleListObserver observer) {
        this(observer.fragment);
    }

    @Override
    public void onClick(View view) {
        ServiceLocator.getInstance().getNavigationController().openSignIn(fragment.getActivity());
    }

    /**
     * The dialog and the pressed button are ignored, and this method does not dismiss the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceLocator.getInstance().getNavigationController().openSignIn(fragment.getActivity());
    }
}
