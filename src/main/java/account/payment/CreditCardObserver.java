/*
 * Shows and fills the credit card block of the controller's view when billing info arrives. It
 * binds the resource to the card's loading status view. It then shows the block only when the
 * service is ready, the credit card feature is on and the configured card number is empty. Inside
 * the block it renders either a prompt to update card info or a masked number with expiry, taken
 * from billing fields keyed by view ids. It also attaches a click listener that receives whether a
 * card number was present.
 */
package account.payment;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.billing2.ServiceViewModel;
import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import loading.LoadingStatusBinder;
import ui.view.ViewUtils;

import java.util.Map;

public final class CreditCardObserver<T> implements Observer<Resource<? extends BillingInfoUiData>> {
    /**
     * Controller supplying the view, the view model and string resources.
     */
    public final ManageServicesController retryListener;

    public CreditCardObserver(ManageServicesController retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void onChanged(Resource<? extends BillingInfoUiData> resource) {
        String name;
        String name2;
        String str;
        Resource<? extends BillingInfoUiData> resource2 = resource;
        if (resource2 != null) {
            // Loading state is bound for any non-null resource before visibility is decided; the
            // status view is looked up only while the controller has a view.
            LoadingStatusBinder.bind(resource2, this.retryListener.getView() != null ? (LoadingStatusView) this.retryListener.getView().findViewById(R.id.credit_card_status_view) : null, null, 2);
        }
        // A null resource stops here, leaving the block as it was.
        if (resource2 != null) {
            ManageServicesController retryListener = this.retryListener;
            BillingInfoUiData billingInfoUiData = (BillingInfoUiData) resource2.getData();
            SettingsBlockView settingsBlockView = retryListener.getView() != null ? (SettingsBlockView) retryListener.getView().findViewById(R.id.credit_card_layout) : null;
            ServiceViewModel viewModel = retryListener.viewModel;
            // A viewModel that was never set throws here instead of being skipped.
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            boolean z = viewModel.isServiceReady() && viewModel.appConfig.features.creditCardEnabled && viewModel.appConfig.paymentInfo.cardNumber.length() == 0;
            if (settingsBlockView != null) {
                ViewUtils.setVisible(settingsBlockView, z);
            }
            if (z) {
                // Card fields come from billingInfoData keyed by view ids; missing billing data or
                // a missing key gives null for that field.
                Map<Integer, String> fields = billingInfoUiData != null ? billingInfoUiData.billingInfoData : null;
                String str2 = null;
                if (fields != null) {
                    name = fields.get(R.id.payment_credit_card_number);
                } else {
                    name = null;
                }
                Map<Integer, String> fields2 = billingInfoUiData != null ? billingInfoUiData.billingInfoData : null;
                if (fields2 != null) {
                    name2 = fields2.get(R.id.payment_credit_card_expire_month);
                } else {
                    name2 = null;
                }
                Map<Integer, String> fields3 = billingInfoUiData != null ? billingInfoUiData.billingInfoData : null;
                if (fields3 != null) {
                    str = fields3.get(R.id.payment_credit_card_expire_year);
                } else {
                    str = null;
                }
                // z2 means a card number field exists, even an empty one; it drives the status and
                // info views and is handed to the click listener.
                boolean z2 = name != null;
                if (settingsBlockView != null) {
                    LoadingStatusView loadingStatusView = (LoadingStatusView) settingsBlockView.findViewById(R.id.credit_card_status_view);
                    if (loadingStatusView != null) {
                        // The status view shows while no card number is present and hides once one
                        // is.
                        ViewUtils.setVisible(loadingStatusView, !z2);
                    }
                }
                if (settingsBlockView != null) {
                    SettingsPropertyView settingsPropertyView = (SettingsPropertyView) settingsBlockView.findViewById(R.id.credit_card_info);
                    if (settingsPropertyView != null) {
                        settingsPropertyView.setVisibility(z2 ? View.VISIBLE : View.GONE);
                        TextView value = settingsPropertyView.getValue();
                        if (name != null) {
                            // The hash test short-circuits before equals, so together they accept
                            // only the empty string, which shows the update-info prompt.
                            if (name.hashCode() == 0 && name.equals("")) {
                                str2 = retryListener.getString(R.string.payment_update_cc_info);
                            } else {
                                // Masked card number followed by the expiry month and year
                                StringBuilder builder = android.support.v4.media.b_2.a("xxx-");
                                int length = name.length();
                                // Needs a number of at least four characters, since a shorter one
                                // makes substring throw; for "4111222233334444" the appended part
                                // is "4444".
                                String substring = name.substring(length - 4);
                                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
                                Object obj = builder.append(substring).toString();
                                Intrinsics.checkNotNull(name2);
                                // Once a number is present, month and year must be too:
                                // checkNotNull throws on null and parseInt throws on non-numeric
                                // text, while "07" parses to 7.
                                int parseInt = Integer.parseInt(name2);
                                Intrinsics.checkNotNull(str);
                                str2 = retryListener.getString(R.string.credit_card_info, obj, Integer.valueOf(parseInt), Integer.valueOf(Integer.parseInt(str)));
                            }
                        }
                        // With no number, str2 stays null and the info view gets null text.
                        value.setText(str2);
                    }
                }
                if (settingsBlockView != null) {
                    // A new listener is set on each change, carrying the current presence flag and
                    // billing data.
                    settingsBlockView.setOnClickListener(new CancelClickListener(retryListener, z2, billingInfoUiData));
                }
            }
        }
    }
}
