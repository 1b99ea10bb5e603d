package com.evsanor.pressreader.android.registration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promotion that a subscription plan is offered under. A plan with a campaign opens the upsell
 * page instead of the plain payment page.
 */
public class PromoCampaign implements Parcelable {

    public static final Creator<PromoCampaign> CREATOR = new Creator<PromoCampaign>() {
        @Override
        public PromoCampaign createFromParcel(Parcel in) {
            return new PromoCampaign(in.readString());
        }

        @Override
        public PromoCampaign[] newArray(int size) {
            return new PromoCampaign[size];
        }
    };

    public final String code;

    public PromoCampaign(String code) {
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
