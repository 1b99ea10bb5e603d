/*
 * Continue-button handler for the email consent dialog. It finishes the dialog and then calls the
 * dialog's dismiss callback if one is set, the same steps as the dialog's back handling.
 */
package app.onboarding4;

import android.view.View;

public final class EmailConsentCloseListener implements View.OnClickListener {
    public final EmailConsentDialog owner;

    public final void onClick(View view) {
        owner.finish();
        EmailConsentDialog.DismissCallback dismissCallback = owner.dismissCallback;
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    public EmailConsentCloseListener(EmailConsentDialog dialog) {
        this.owner = dialog;
    }
}
