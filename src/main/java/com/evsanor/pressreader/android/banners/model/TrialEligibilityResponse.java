/*
 * Holds a trial-eligibility answer that Gson fills from the JSON keys isEligible, promoCode and
 * notEligibleReason, and passes it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must agree on field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.evsanor.pressreader.android.banners.model;

import android.os.Parcel;
import android.os.Parcelable;

import subscription.TrialEligibilityInfo;

import com.google.gson.annotations.SerializedName;

public class TrialEligibilityResponse implements Parcelable, TrialEligibilityInfo {

    @SerializedName("isEligible")
    public boolean eligible;

    @SerializedName("promoCode")
    public String promoCode;

    @SerializedName("notEligibleReason")
    public int reason;

    /** True when the user may start a trial. */
    public boolean isPositive() {
        return eligible;
    }

    public TrialEligibilityResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrialEligibilityResponse)) return false;

        TrialEligibilityResponse that = (TrialEligibilityResponse) o;

        // Two responses are equal whenever their eligible flags match, whatever promoCode and
        // reason hold; hashCode agrees by hashing the flag alone, so all eligible responses share
        // hash 1.
        return eligible == that.eligible;

    }

    @Override
    public int hashCode() {
        return eligible ? 1 : 0;
    }

    /**
     * Reads in the exact order writeToParcel writes: a byte flag where any nonzero value means
     * eligible, then the promo code, then the reason; changing one order without the other
     * misreads the parcel.
     */
    public TrialEligibilityResponse(Parcel in) {
        eligible = in.readByte() != 0;
        promoCode = in.readString();
        reason = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (eligible ? 1 : 0));
        dest.writeString(promoCode);
        dest.writeInt(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrialEligibilityResponse> CREATOR = new Creator<TrialEligibilityResponse>() {
        @Override
        public TrialEligibilityResponse createFromParcel(Parcel in) {
            return new TrialEligibilityResponse(in);
        }

        @Override
        public TrialEligibilityResponse[] newArray(int size) {
            return new TrialEligibilityResponse[size];
        }
    };
}
