/*
 * Handles the server's answer to saving payment details for one form submission, given the form's
 * field values keyed by view id and the billing data shown before. The answer yields at most one
 * error message: a card-number error entry, or a non-ok status when the answer carries no entries.
 * On error the message is posted. Otherwise the analytics event is recorded, the submitted fields
 * are merged into the billing data, a billing-change event is broadcast and the merged data is
 * posted. The loading flag is cleared first on both paths.
 */
package app.billing2;

import android.util.Pair;
import android.util.SparseArray;

import app.payment.PaymentInfo;
import bus.EventBus;
import app.events.BillingInfoChangedEvent;
import app.registration.RegistrationField;

import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import io.reactivex.rxjava3.functions.Consumer;

public final class PaymentResultConsumer<T> implements Consumer {
    public final PaymentViewModel viewModel;
    public final SparseArray fieldValues;
    public final BillingInfoUiData billingInfo;

    @Override
    public void accept(Object o) {
        PaymentInfo.AccountFieldUpdate update = (PaymentInfo.AccountFieldUpdate) o;
        RegistrationField cardNumberField = (RegistrationField) this.fieldValues.get(R.id.payment_credit_card_number);
        String cardNumber;
        // A missing field or a null value counts as an empty card number, which keeps the
        // card-number error below from being chosen.
        if (cardNumberField == null || (cardNumber = cardNumberField.value) == null) {
            cardNumber = "";
        }

        // first error with code 606, taken only when a card number was entered
        Pair wrongCardNumberError = null;
        Iterable errorCodes = update.entries;
        for (Object entry : errorCodes) {
            Integer code = (Integer) ((Pair) entry).first;
            // For example, entries [(500,"x"),(606,"bad")] with card "4111" give "bad"; with an
            // empty card no entry is chosen and errorMessage stays null.
            if (code != null && code.intValue() == 606 && cardNumber.length() > 0) {
                wrongCardNumberError = (Pair) entry;
                break;
            }
        }
        String errorMessage;
        if (wrongCardNumberError != null) {
            errorMessage = (String) wrongCardNumberError.second;
        } else {
            errorMessage = null;
        }
        // The status is read only when there are no entries. For example, "OK" lowercases to "ok"
        // and leaves errorMessage null, while "Failed" becomes the message in its original case. A
        // null status also becomes the message, which is still null. When entries exist but none
        // is chosen, errorMessage stays null and the success path runs.
        if (update.entries.isEmpty()) {
            String text = update.status;
            String status;
            if (text != null) {
                status = text.toLowerCase(Locale.ENGLISH);
            } else {
                status = null;
            }
            if (!Intrinsics.areEqual(status, "ok")) {
                errorMessage = update.status;
            }
        }

        // postValue rather than setValue, so this consumer may run off the main thread.
        viewModel.loadingState.postValue(Boolean.FALSE);

        if (errorMessage != null) {
            viewModel.errorMessage.postValue(errorMessage);
        } else {
            viewModel.analyticService.onPaymentInfoAdded();

            RegistrationField fieldData = (RegistrationField) this.fieldValues.get(R.id.payment_credit_card_number);
            String xmlEntryValue = fieldData != null && fieldData.value != null ? fieldData.value : "";
            Pair cardTypeEntry = null;
            // a masked card number keeps the card type already stored
            if (kotlin.text.StringsKt.contains(xmlEntryValue, "*", false)) {
                Integer cardTypeId = R.id.payment_credit_card_type;
                String cardType = null;
                if (billingInfo != null) {
                    Map<Integer, String> billingInfoData = billingInfo.billingInfoData;
                    if (billingInfoData != null) {
                        cardType = billingInfoData.get(R.id.payment_credit_card_type);
                    }
                }
                // The type comes from the previous billing data; when none is held the pair
                // carries null, and that null is still written below.
                cardTypeEntry = new Pair<>(cardTypeId, cardType);
            }

            // When previous billing data exists, its own map is the one filled below; otherwise a
            // fresh object with an empty map is used.
            BillingInfoUiData updatedValue = billingInfo;
            if (updatedValue == null) {
                HashMap<Integer, String> map = new HashMap<>();
                updatedValue = new BillingInfoUiData(map);
            }
            SparseArray fields = this.fieldValues;
            int size = fields.size();
            for (int i = 0; i < size; i++) {
                int fieldId = fields.keyAt(i);
                RegistrationField value = (RegistrationField) fields.valueAt(i);
                Map<Integer, String> billingInfoData = updatedValue.billingInfoData;
                // Every submitted field overwrites the entry for its id, the masked card number
                // included; value.value may be null and is stored as is.
                billingInfoData.put(fieldId, value.value);
            }
            // Applied after the loop, so the kept card type replaces whatever value the type field
            // submitted.
            if (cardTypeEntry != null) {
                ((Map) updatedValue.billingInfoData).put(cardTypeEntry.first, cardTypeEntry.second);
            }

            // BILLING INFO CHANGED EVENT
            EventBus eventBus = EventBus.instance;
            BillingInfoChangedEvent event = new BillingInfoChangedEvent();
            eventBus.post(event);

            // Observers receive the same object that was filled above.
            viewModel.billingInfoState.postValue(updatedValue);
        }
    }

    public PaymentResultConsumer(PaymentViewModel viewModel, SparseArray fieldValues, BillingInfoUiData billingInfo) {
        this.viewModel = viewModel;
        this.fieldValues = fieldValues;
        this.billingInfo = billingInfo;
    }
}
