/*
 * Carries what is known about buying one issue: a string map of issue attributes, the in-app and
 * bundle products, the service, and allowed, purchasable and downloadable flags with a currency.
 * Getters read from issueData, mergeInfo adds more entries to it, and applySkuDetails fills
 * product prices from Play Billing details and drops products without details. CREATOR rebuilds an
 * instance from the fields writeToParcel writes, in the same order; needsAuthorization and
 * skipDownload are not parcelled, so a rebuilt copy has them false.
 */
package com.evsanor.pressreader.android.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.tasks2.ServiceHelper;

import com.android.billingclient.api.SkuDetails;
import com.evsanor.pressreader.android.core.net.DateFormats;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GetIssuesResponse implements Parcelable {
    public static final Creator<GetIssuesResponse> CREATOR = new Creator<GetIssuesResponse>() {
        @Override
        public GetIssuesResponse createFromParcel(Parcel in) {

            // Reads in writeToParcel's order: map, in-app list, bundle list, service, allowed,
            // purchasable, currency, downloadable.
            HashMap<String, String> issueData = new HashMap<>();
            ArrayList<IapProduct> iapProducts = new ArrayList<>();
            ArrayList<BundleProduct> bundleProducts = new ArrayList<>();
            in.readMap(issueData, HashMap.class.getClassLoader());
            in.readTypedList(iapProducts, IapProduct.CREATOR);
            in.readTypedList(bundleProducts, BundleProduct.CREATOR);

            Service service = in.readParcelable(Service.class.getClassLoader());
            // Booleans travel as ints; only 1 gives true.
            boolean allowed = in.readInt() == 1 ? true : false;
            boolean purchasable = in.readInt() == 1 ? true : false;
            String currency = in.readString();
            boolean downloadable = in.readInt() == 1 ? true : false;

            // The constructor takes downloadable before currency, unlike the parcel order, so the
            // arguments are reordered here.
            return new GetIssuesResponse(issueData, iapProducts, bundleProducts, service, allowed, purchasable, downloadable, currency);
        }

        @Override
        public GetIssuesResponse[] newArray(int size) {
            return new GetIssuesResponse[size];
        }
    };
    public boolean downloadable;
    public String currency;
    public boolean purchasable;
    public List<BundleProduct> bundleProducts;
    public boolean allowed;
    public HashMap<String, String> issueData;
    public List<IapProduct> iapProducts;
    public Service service;
    /** The ordered issue needs an authorization before it opens (PaymentViewModel.navigateToResult). */
    public boolean needsAuthorization;
    /** The ordered issue isn't to be downloaded (PaymentViewModel.navigateToResult). */
    public boolean skipDownload;

    public GetIssuesResponse() {
        // Defaults: empty data map and product lists, the service from ServiceHelper, not allowed,
        // purchasable, not downloadable, no currency.
        this(new HashMap<>(), new ArrayList<>(), new ArrayList<>(), ServiceHelper.getService(), false, true, false, null);
    }

    public GetIssuesResponse(HashMap<String, String> issueData, List<IapProduct> products, List<BundleProduct> bundleProducts, Service service, boolean allowed, boolean purchasable) {
        this(issueData, products, bundleProducts, service, allowed, purchasable, false, null);
    }

    public GetIssuesResponse(HashMap<String, String> issueData, List<IapProduct> products, List<BundleProduct> bundleProducts, Service service, boolean allowed, boolean purchasable, boolean downloadable, String currency) {
        this.issueData = issueData;
        // A null product list becomes an empty list so getProductIds and applySkuDetails can walk
        // it; bundleProducts is kept as given, null included.
        this.iapProducts = products != null ? products : new LinkedList<>();
        this.bundleProducts = bundleProducts;
        this.service = service;
        this.allowed = allowed;
        this.downloadable = downloadable;
        this.purchasable = purchasable;
        this.currency = currency;
    }

    public List<String> getProductIds() {
        // A null product list gives an empty id list, in the same order as the products.
        int size = iapProducts != null ? iapProducts.size() : 0;
        List<String> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(iapProducts.get(i).productId);
        }
        return list;
    }

    /** The publication's cid, as getClientId. */
    public String getCid() {
        return getClientId();
    }

    public String getClientId() {
        return issueData.get("cid");
    }

    /** The issue's date, as getDate. */
    public Date getIssueDate() {
        return getDate();
    }

    public Date getDate() {
        try {
            // Parses the "date" entry with the shared date format; an unparseable value is logged
            // and rethrown unchecked, so callers get no null date.
            return DateFormats.getDateFormat().parse(issueData.get("date"));
        } catch (ParseException e) {
            logging.Logger2.error("No valid issue data", e);
            throw new RuntimeException(e);
        }
    }

    public String getPrice() {
        try {
            // Prefers the server-formatted price; otherwise formats the raw "price" with two
            // decimals in the default locale, e.g. "3.5" gives "3.50" in an English locale, and a
            // missing or non-numeric price falls through to "".
            String price = issueData.get("price-formatted");
            return price != null ?
                    price : String.format(Locale.getDefault(), "%.2f", Float.parseFloat(issueData.get("price")));
        } catch (Exception ignored) {

        }
        return "";
    }

    public String getIssueTitle() {
        return issueData.get("issue-title");
    }

    /**
     * Products with details get the price, title, currency and amount from the details' JSON; the
     * rest are removed through the iterator, which allows removal while walking the list.
     */
    public void applySkuDetails(Map<String, SkuDetails> skuDetailsMap) {
        if (iapProducts != null) {
            for (Iterator<IapProduct> iterator = iapProducts.iterator(); iterator.hasNext(); ) {
                IapProduct product = iterator.next();
                SkuDetails skuDetails = skuDetailsMap.get(product.productId);
                if (skuDetails != null) {
                    product.skuDetails = skuDetails;
                    product.price = skuDetails.b.optString("price");
                    product.title = skuDetails.b.optString("title");
                    // The amount arrives in millionths, e.g. 2990000 becomes 2.99.
                    product.priceAmount = skuDetails.b.optLong("price_amount_micros") / 1000000f;
                    product.currencyCode = skuDetails.b.optString("price_currency_code");
                } else {
                    iterator.remove();
                }
            }
        }
    }

    public void setIapProducts(List<IapProduct> iapProducts) {
        // Same null-to-empty rule as the constructor.
        this.iapProducts = iapProducts != null ? iapProducts : new LinkedList<>();
    }

    public void mergeInfo(HashMap<String, String> overviewIssue) {
        // Every entry of overviewIssue is copied into issueData, overwriting keys already there.
        Set<String> set = overviewIssue.keySet();
        for (String key : set) {
            issueData.put(key, overviewIssue.get(key));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match CREATOR; adding a field means adding it at the same place in both.
        dest.writeMap(issueData);
        dest.writeTypedList(iapProducts);
        dest.writeTypedList(bundleProducts);
        dest.writeParcelable(service, flags);
        dest.writeInt(allowed ? 1 : 0);
        dest.writeInt(purchasable ? 1 : 0);
        dest.writeString(currency);
        dest.writeInt(downloadable ? 1 : 0);
    }
}
