/*
 * Opens a mail app addressed to the email row's text, using a mailto URI with a SENDTO intent.
 */
package account.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public final class CustomerServiceEmailClickListener implements View.OnClickListener {
    public final TextView emailView;
    public final CustomerServiceController controller;

    @Override
    public final void onClick(View it) {
        // The address is read at click time, so the row's current text is used.
        Uri uri = Uri.fromParts("mailto", this.emailView.getText().toString(),
                (String)null);
        final Intent intent = new Intent("android.intent.action.SENDTO", uri);
        // With no activity, nothing happens; any exception from starting the intent, such as
        // having no app to handle it, is ignored and the click does nothing.
        try {
            Activity activity = controller.getActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            ;
        }

    }

    public CustomerServiceEmailClickListener(TextView emailView, CustomerServiceController controller) {
        this.emailView = emailView;
        this.controller = controller;
    }
}
