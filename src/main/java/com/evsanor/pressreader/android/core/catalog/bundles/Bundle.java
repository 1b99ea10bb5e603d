package com.evsanor.pressreader.android.core.catalog.bundles;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.pressreader.android.core.Periodicity;
import com.evsanor.pressreader.android.core.PlanLabel;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A bundle of the service's catalogue (get-bundles): a subscription plan or a set of issues over
 * one or more titles. The titles it covers are its newspapers; the catalogue's publications for
 * them are attached once the catalogue is loaded.
 */
public class Bundle implements Parcelable {

    /** The cid that stands for every title of the service. */
    public static final String ALL_TITLES = "all";

    public static final Creator<Bundle> CREATOR = new Creator<Bundle>() {
        @Override
        public Bundle createFromParcel(Parcel in) {
            return new Bundle(in);
        }

        @Override
        public Bundle[] newArray(int size) {
            return new Bundle[size];
        }
    };

    public String id;
    public String name;
    /** The product the service sells the bundle as; purchases name it. */
    public int productId;
    /** The store SKU, for bundles sold through the store. */
    public String sku;
    /** The bundle's price from the catalogue, in its currency. */
    public float priceValue;
    public String currency;
    /** The store's formatted price, once the store's details for the SKU have loaded. */
    public String price;
    /** The billing period of a subscription; null for bundles of issues. */
    public Periodicity period;
    /** How many issues a bundle of issues gives. */
    public int issueCount;
    public boolean recurring;
    /** The last issue date the bundle sells; null for no limit. */
    public Date issueDateTo;

    public boolean isSingleTitle;
    public boolean isSelected;
    public boolean isHidden;
    /** A bundle that sells a publication's own issues rather than a set of titles. */
    public boolean isPurchasablePublication;
    public boolean showInCarousel;
    /** Not part of any bundle group. */
    public boolean standalone;

    public List<NewspaperBundleInfo> newspapers = new ArrayList<>();
    public List<Publication> publications = new ArrayList<>();
    /** The store product that sells this bundle, when the issue's products include one. */
    public IapProduct iapProduct;

    public Bundle() {
    }

    protected Bundle(Parcel in) {
        id = in.readString();
        name = in.readString();
        productId = in.readInt();
        sku = in.readString();
        priceValue = in.readFloat();
        currency = in.readString();
        price = in.readString();
        int period = in.readInt();
        this.period = period >= 0 ? Periodicity.values()[period] : null;
        issueCount = in.readInt();
        recurring = in.readInt() != 0;
        long dateTo = in.readLong();
        issueDateTo = dateTo >= 0 ? new Date(dateTo) : null;
        int flags = in.readInt();
        isSingleTitle = (flags & 1) != 0;
        isSelected = (flags & 2) != 0;
        isHidden = (flags & 4) != 0;
        isPurchasablePublication = (flags & 8) != 0;
        showInCarousel = (flags & 16) != 0;
        standalone = (flags & 32) != 0;
        in.readTypedList(newspapers, NewspaperBundleInfo.CREATOR);
        iapProduct = in.readParcelable(IapProduct.class.getClassLoader());
    }

    public int getProductId() {
        return productId;
    }

    public float getPrice() {
        return priceValue;
    }

    /** The currency code, or "" when the catalogue gives none. */
    public String getCurrency() {
        return currency != null ? currency : "";
    }

    public String getFormattedPrice() {
        return NewspaperBundleInfo.formatPrice(priceValue, currency);
    }

    public Periodicity getPeriod() {
        return period;
    }

    public boolean isSubscription() {
        return period != null;
    }

    public boolean isSingleIssue() {
        return !isSubscription() && issueCount == 1;
    }

    public PlanLabel getPlanLabel() {
        if (period == null) {
            return null;
        }
        switch (period) {
            case Quarterly:
                return PlanLabel.Quarterly;
            case HalfYearly:
                return PlanLabel.HalfYearly;
            case Yearly:
                return PlanLabel.Yearly;
            default:
                return PlanLabel.Monthly;
        }
    }

    /** The cids of the bundle's titles, in the catalogue's order. */
    public List<String> getCids() {
        List<String> cids = new ArrayList<>(newspapers.size());
        for (NewspaperBundleInfo info : newspapers) {
            cids.add(info.cid);
        }
        return cids;
    }

    public boolean isAllTitles() {
        return getCids().contains(ALL_TITLES);
    }

    /** Whether the bundle covers every one of the cids. */
    public boolean hasCids(String... cids) {
        if (isAllTitles()) {
            return true;
        }
        return getCids().containsAll(Arrays.asList(cids));
    }

    /** Whether the bundle still sells the issue of that date; any issue for a null date. */
    public boolean isAvailable(Date issueDate) {
        return issueDate == null || issueDateTo == null || !issueDate.after(issueDateTo);
    }

    /** The key bundles are ordered by: the name, without regard to case. */
    public String getSortName() {
        return name != null ? name.toLowerCase(Locale.getDefault()) : "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(productId);
        dest.writeString(sku);
        dest.writeFloat(priceValue);
        dest.writeString(currency);
        dest.writeString(price);
        dest.writeInt(period != null ? period.ordinal() : -1);
        dest.writeInt(issueCount);
        dest.writeInt(recurring ? 1 : 0);
        dest.writeLong(issueDateTo != null ? issueDateTo.getTime() : -1L);
        dest.writeInt((isSingleTitle ? 1 : 0) | (isSelected ? 2 : 0) | (isHidden ? 4 : 0)
                | (isPurchasablePublication ? 8 : 0) | (showInCarousel ? 16 : 0) | (standalone ? 32 : 0));
        dest.writeTypedList(newspapers);
        dest.writeParcelable(iapProduct, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
