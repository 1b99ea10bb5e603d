package com.evsanor.pressreader.android.registration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's billing information as the payment screens show and edit it: each value keyed by the
 * id of the form field it belongs to (card number, card type, holder, street, state, zip,
 * country...). It travels between screens as the "billing_info" extra.
 */
public class BillingInfoUiData implements Parcelable {

    public static final Creator<BillingInfoUiData> CREATOR = new Creator<BillingInfoUiData>() {
        @Override
        public BillingInfoUiData createFromParcel(Parcel in) {
            int size = in.readInt();
            Map<Integer, String> data = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                int key = in.readInt();
                data.put(key, in.readString());
            }
            return new BillingInfoUiData(data);
        }

        @Override
        public BillingInfoUiData[] newArray(int size) {
            return new BillingInfoUiData[size];
        }
    };

    public final Map<Integer, String> billingInfoData;

    public BillingInfoUiData(Map<Integer, String> billingInfoData) {
        this.billingInfoData = billingInfoData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(billingInfoData.size());
        for (Map.Entry<Integer, String> entry : billingInfoData.entrySet()) {
            dest.writeInt(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
