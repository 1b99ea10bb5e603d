/*
 * Opens the dialer with the phone row's text filled in, using a tel URI with a DIAL intent, which
 * does not place the call.
 */
package account.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public final class CustomerServicePhoneClickListener implements View.OnClickListener {
    public final TextView phoneView;
    public final CustomerServiceController controller;

    @Override
    public final void onClick(View it) {
        // The number is read at click time, so the row's current text is used.
        Uri uri = Uri.fromParts("tel", this.phoneView.getText().toString(),
                (String)null);
        final Intent intent = new Intent("android.intent.action.DIAL", uri);

        // With no activity, nothing happens; any exception from starting the intent, such as
        // having no dialer, is ignored and the click does nothing.
        try {
            Activity activity = controller.getActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            ;
        }

    }

    public CustomerServicePhoneClickListener(TextView phoneView, CustomerServiceController controller) {
        this.phoneView = phoneView;
        this.controller = controller;
    }

}
