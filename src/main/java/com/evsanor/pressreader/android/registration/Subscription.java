package com.evsanor.pressreader.android.registration;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A subscription plan that a service offers, or that the user holds, as its list of products shows
 * it: the plan's ids and texts, its price as display text, its trial and its expiry.
 */
public class Subscription implements Parcelable {

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    public String id;
    // Store product id of the plan, null when it is not sold through the store.
    public String productId;
    public String name;
    public String title;
    // Display text with the currency, such as "$9.99".
    public String price;
    // Length of the free trial in days, null when the plan has none.
    public Integer trial;
    public PromoCampaign promoCampaign;
    public boolean isActive;
    public boolean isDefault;
    public boolean secondary;
    // Null for a plan that doesn't expire.
    public Date expirationDate;

    public Subscription() {
    }

    protected Subscription(Parcel in) {
        id = in.readString();
        productId = in.readString();
        name = in.readString();
        title = in.readString();
        price = in.readString();
        trial = in.readInt() == 1 ? in.readInt() : null;
        promoCampaign = in.readParcelable(PromoCampaign.class.getClassLoader());
        isActive = in.readInt() == 1;
        isDefault = in.readInt() == 1;
        secondary = in.readInt() == 1;
        long expiration = in.readLong();
        expirationDate = expiration < 0 ? null : new Date(expiration);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeInt(trial != null ? 1 : 0);
        if (trial != null) {
            dest.writeInt(trial);
        }
        dest.writeParcelable(promoCampaign, flags);
        dest.writeInt(isActive ? 1 : 0);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeInt(secondary ? 1 : 0);
        dest.writeLong(expirationDate != null ? expirationDate.getTime() : -1L);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Secondary plans are featured only when the service offers nothing else.
    public boolean isSecondary() {
        return secondary;
    }

    public boolean isExpired() {
        return expirationDate != null && expirationDate.before(new Date());
    }

    /**
     * Fills a description text of the plan: %1$d is the number of trial days (0 without a trial),
     * %2$s the price and %3$s the date the trial ends, counted from today.
     */
    public String formatDescription(String template) {
        int trialDays = trial != null ? trial : 0;
        Calendar trialEnd = Calendar.getInstance();
        trialEnd.add(Calendar.DAY_OF_YEAR, trialDays);
        String endDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(trialEnd.getTime());
        return String.format(Locale.getDefault(), template, trialDays, price, endDate);
    }
}
