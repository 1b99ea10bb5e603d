package com.evsanor.pressreader.android.registration;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import app.registration.RegistrationField;

/**
 * Builds the billing information the payment screens show from the registration fields of the
 * user's profile: each field's value under its view id; fields without a value are left out.
 */
public final class BillingInfoMapper {

    private BillingInfoMapper() {
    }

    public static BillingInfoUiData fromFields(SparseArray<? extends RegistrationField> fields) {
        Map<Integer, String> values = new HashMap<>();
        for (int i = 0; i < fields.size(); i++) {
            RegistrationField field = fields.valueAt(i);
            if (field != null && field.value != null) {
                values.put(fields.keyAt(i), field.value);
            }
        }
        return new BillingInfoUiData(values);
    }
}
