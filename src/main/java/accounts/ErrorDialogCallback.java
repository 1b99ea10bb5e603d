/*
 * Handles the outcome of a sign-in started from the account details controller. A failure shows a
 * localized dialog with the error message. A success clears the controller's social accounts and
 * reloads its account data. New users also get the email consent dialog, with the controller set
 * as its dismiss callback.
 */
package accounts;

import android.os.Bundle;

import com.thanthi.dtnext.dtnextapplication.R;

import app.auth.AuthProvider;
import app.di2.ServiceLocator;
import app.onboarding4.EmailConsentDialog;

public class ErrorDialogCallback implements AuthProvider.AuthCallback {

    public final AccountDetailsController fragment;

    public ErrorDialogCallback(AccountDetailsController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String msg) {
        ServiceLocator.getInstance()
                .getLanguageProvider()
                .createDialog(
                        fragment.getActivity(),
                        fragment.getString(R.string.error_dialog_title),
                        msg)
                .show();
    }

    @Override
    public void onSuccess(String email, boolean isNewUser) {
        // Set to null before loadAccountData is called, so the reload starts without the previous
        // list.
        fragment.socialAccounts = null;
        fragment.loadAccountData();
        if (isNewUser) {
            // New users are asked for e-mail consent; the fragment is notified when it closes.
            ((EmailConsentDialog)
                            ServiceLocator.getInstance()
                                    .getPreferenceStore()
                                    .showEmailConsent(fragment.getDialogRouter(), new Bundle(), -1))
                    .dismissCallback = fragment;
        }
    }
}
