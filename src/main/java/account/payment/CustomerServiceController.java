/*
 * Shows the customer service contact screen. The phone and email come from the app settings'
 * customer service entry, and rows with no value are hidden. Clicking a row hands its text to the
 * dialer or to a mail app. The toolbar's navigation button acts as the activity's back press.
 */
package account.payment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.articleview.BaseController;
import app.di2.ServiceLocator;
import com.thanthi.dtnext.dtnextapplication.R;
import deviceid.AppConfig.RetryListener;

public final class CustomerServiceController extends BaseController {
    /**
     * Read once from the app settings when the controller is constructed.
     */
    public final RetryListener repository =
            ServiceLocator.getInstance().getAppSettings()
                    .customerService;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedViewState) {
        View view = inflater.inflate(R.layout.pr_customer_service, container, false);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Activity activity = CustomerServiceController.this.getActivity();
                // A null activity makes the click do nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }

            }
        });
        TextView customerServicePhone =
                view.findViewById(R.id.customer_service_phone);
        // An empty phone hides the row here; the row's visibility is set again below.
        if (!TextUtils.isEmpty(this.repository.phone)) {
            customerServicePhone.setText(this.repository.phone);
        } else {
            customerServicePhone.setVisibility(View.GONE);
        }

        TextView customerServiceEmail =
                view.findViewById(R.id.customer_service_email);
        // An empty email hides the row, although the row still gets its click listener.
        if (!TextUtils.isEmpty(this.repository.email)) {
            customerServiceEmail.setText(this.repository.email);
        } else {
            customerServiceEmail.setVisibility(View.GONE);
        }

        customerServiceEmail.setOnClickListener(
                new CustomerServiceEmailClickListener(customerServiceEmail, this));
        // The phone row shows only when both the pref_feedback_phone_number resource and the
        // repository phone are non-empty; its text comes from the repository.
        String feedbackPhone = this.getString(R.string.pref_feedback_phone_number);
        customerServicePhone.setVisibility(TextUtils.isEmpty((CharSequence) feedbackPhone)
                || TextUtils.isEmpty(this.repository.phone) ? View.GONE : View.VISIBLE);
        // The listener reads the row's text when clicked, so it dials the repository phone set
        // above.
        customerServicePhone.setOnClickListener(new CustomerServicePhoneClickListener(customerServicePhone, this));
        return view;
    }

    @Override
    public String getTitle() {
        return this.getString(R.string.customer_service);
    }
}
