package app.profile;

import android.os.Bundle;
import android.text.TextUtils;

import app.login.BaseAuthProvider;
import dialogs.DialogController;

/**
 * Handles the authorization page's "CompleteProfile" command: the account needs more details
 * before the provider's sign-in can finish, so the dialog goes on to the profile page the command
 * names ("url"); without one the sign-in cannot go on and the page ends with an error.
 */
public final class CompleteProfileListener implements DialogController.CommandListener {
    public final BaseAuthProvider provider;

    public CompleteProfileListener(BaseAuthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onCommand(DialogController dialog, Bundle params) {
        String url = params.getString("url");
        if (!TextUtils.isEmpty(url)) {
            dialog.webView.loadUrl(url);
        } else if (dialog.resultListener != null) {
            dialog.dismiss();
            dialog.resultListener.onError(null);
        }
    }
}
