package com.evsanor.pressreader.android.accounts.payment.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.Subscription;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Map;

import app.billing.BillingFocusListener;
import app.payment.form.PaymentFormValidator;

/**
 * The billing form: card holder, number, CVV, expiry month and year, and the billing address
 * (layout billing_info_form, in contentView). bind fills it from the stored billing information
 * and hands the "done" action of the last field to the callback.
 */
public class BillingInfoView extends FrameLayout {

    /** Told when the user finishes the form from the keyboard. */
    public interface Callback {
        void onSubmit();
    }

    public final View contentView;
    public Callback callback;
    public Subscription promoSubscription;
    public boolean navigateToTrial;

    public BillingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = LayoutInflater.from(context).inflate(R.layout.billing_info_form, this, false);
        addView(contentView);
    }

    /**
     * Puts the stored values into their fields (the card number as stored, masked), sets up the
     * expiry pickers on the stored month and year, and wires the keyboard's done action of the
     * last field to the callback.
     */
    public void bind(Activity activity, PaymentFormValidator validator, BillingInfoUiData billingInfo,
                     Subscription promoSubscription, boolean navigateToTrial, Callback callback) {
        this.callback = callback;
        this.promoSubscription = promoSubscription;
        this.navigateToTrial = navigateToTrial;
        int year = 0;
        int month = 1;
        if (billingInfo != null) {
            for (Map.Entry<Integer, String> entry : billingInfo.billingInfoData.entrySet()) {
                int id = entry.getKey();
                String value = entry.getValue();
                if (id == R.id.payment_credit_card_expire_year) {
                    year = parse(value, year);
                } else if (id == R.id.payment_credit_card_expire_month) {
                    month = parse(value, month);
                } else {
                    View field = contentView.findViewById(id);
                    if (field instanceof LabeledEditTextLayout) {
                        ((LabeledEditTextLayout) field).getTextView().setText(value);
                    } else if (field instanceof TextView) {
                        ((TextView) field).setText(value);
                    }
                }
            }
        }
        validator.setupExpiryDateSpinners(activity, contentView, year, month);
        BillingFocusListener focusListener = new BillingFocusListener(this);
        LabeledEditTextLayout last = null;
        int[] textFields = {R.id.payment_credit_card_holder, R.id.payment_credit_card_number, R.id.payment_credit_cvv,
                R.id.payment_credit_card_street, R.id.payment_credit_card_city, R.id.payment_credit_card_state,
                R.id.payment_credit_card_zip, R.id.user_credit_card_country};
        for (int id : textFields) {
            View field = contentView.findViewById(id);
            if (field instanceof LabeledEditTextLayout && ((LabeledEditTextLayout) field).getTextView() != null) {
                ((LabeledEditTextLayout) field).getTextView().setOnFocusChangeListener(focusListener);
                last = (LabeledEditTextLayout) field;
            }
        }
        if (last != null) {
            EditText lastText = last.getTextView();
            lastText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            lastText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE && BillingInfoView.this.callback != null) {
                        BillingInfoView.this.callback.onSubmit();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * A field took the focus: the expiry error shown for an earlier attempt no longer applies to
     * what is being edited, so it is cleared.
     */
    public static void handleFieldFocus(BillingInfoView view) {
        TextView errorLabel = view.contentView.findViewById(R.id.invalid_expiration_date_error_label);
        if (errorLabel != null) {
            errorLabel.setText(null);
        }
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
