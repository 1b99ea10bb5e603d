package com.evsanor.pressreader.android.iap;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.billingclient.api.SkuDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A product sold through the store (get-issues, product elements): an issue, a subscription or
 * the store side of a catalogue bundle. The service names it by its store SKU; the store's
 * details (price, title) are filled in once they load.
 */
public class IapProduct implements Parcelable {

    public static final Creator<IapProduct> CREATOR = new Creator<IapProduct>() {
        @Override
        public IapProduct createFromParcel(Parcel in) {
            return new IapProduct(in);
        }

        @Override
        public IapProduct[] newArray(int size) {
            return new IapProduct[size];
        }
    };

    public final String name;
    public final String sku;
    /** The id the store knows the product by: its SKU. */
    public final String productId;
    public final boolean isSubscription;
    public final boolean nonConsumable;
    public final boolean renewable;
    /** The last issue date the product gives access to, as the service sends it (yyyy-MM-dd). */
    public final String backIssues;
    public final Date expiryDate;
    /** The catalogue bundle this product sells, or null for an issue product. */
    public final String bundleId;

    /** Store details, set when the store answered for this SKU. */
    public SkuDetails skuDetails;
    /** The store's formatted price, with its currency sign. */
    public String price;
    public String title;
    public float priceAmount;
    public String currencyCode;

    public IapProduct(String name, String sku, boolean isSubscription, boolean nonConsumable, boolean renewable,
                      String backIssues, String bundleId) {
        this.name = name;
        this.sku = sku;
        this.productId = sku;
        this.isSubscription = isSubscription;
        this.nonConsumable = nonConsumable;
        this.renewable = renewable;
        this.backIssues = backIssues;
        this.expiryDate = parseDate(backIssues);
        this.bundleId = bundleId == null || bundleId.isEmpty() ? null : bundleId;
    }

    protected IapProduct(Parcel in) {
        this(in.readString(), in.readString(), in.readInt() != 0, in.readInt() != 0, in.readInt() != 0,
                in.readString(), in.readString());
        price = in.readString();
        title = in.readString();
        priceAmount = in.readFloat();
        currencyCode = in.readString();
    }

    private static Date parseDate(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The store details don't travel; the receiver loads them again by SKU. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sku);
        dest.writeInt(isSubscription ? 1 : 0);
        dest.writeInt(nonConsumable ? 1 : 0);
        dest.writeInt(renewable ? 1 : 0);
        dest.writeString(backIssues);
        dest.writeString(bundleId);
        dest.writeString(price);
        dest.writeString(title);
        dest.writeFloat(priceAmount);
        dest.writeString(currencyCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
