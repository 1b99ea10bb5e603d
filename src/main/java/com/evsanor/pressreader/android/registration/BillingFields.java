package com.evsanor.pressreader.android.registration;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The view ids of the billing form's fields.
 */
public final class BillingFields {

    private BillingFields() {
    }

    /**
     * The fields the billing form validates, in form order; the card type comes before the card
     * number so the number is checked against it.
     */
    public static final int[] billingFields = {
            R.id.payment_credit_card_holder,
            R.id.payment_credit_card_type,
            R.id.payment_credit_card_number,
            R.id.payment_credit_cvv,
            R.id.payment_credit_card_expire_month,
            R.id.payment_credit_card_expire_year,
            R.id.payment_credit_card_street,
            R.id.payment_credit_card_city,
            R.id.payment_credit_card_state,
            R.id.payment_credit_card_zip,
            R.id.user_credit_card_country
    };

    /** The order in which a complete card's fields are sent with "update-credit-card". */
    public static final int[] cardFieldOrder = billingFields;

    /** The fields that describe the card itself, as opposed to the billing address. */
    public static final Set<Integer> cardFieldIds = new HashSet<>(Arrays.asList(
            R.id.payment_credit_card_holder,
            R.id.payment_credit_card_type,
            R.id.payment_credit_card_number,
            R.id.payment_credit_cvv,
            R.id.payment_credit_card_expire_month,
            R.id.payment_credit_card_expire_year));
}
