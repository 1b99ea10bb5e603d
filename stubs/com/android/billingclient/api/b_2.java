package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for the Play billing library's client implementation (obfuscated name). It answers unpaid:
 * billing is unavailable, with no products and no purchases, until a test records a purchase through {@link
 * #setPurchase} or a product's details (its store price) through {@link #setSkuDetails}; from then on the
 * client is connected and answers with what was recorded. It never sells: the purchase screen never opens.
 */
public class b_2 extends a_2 {

    private static final Map<String, List<PurchaseHistoryRecord>> PURCHASES = new HashMap<>();
    private static final Map<String, SkuDetails> DETAILS = new HashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Whether the store takes acknowledgements. */
    public boolean m = true;

    /** For tests only: records a purchase of a product type ("inapp" or "subs"). */
    public static void setPurchase(String skuType, PurchaseHistoryRecord record) {
        synchronized (PURCHASES) {
            List<PurchaseHistoryRecord> list = PURCHASES.get(skuType);
            if (list == null) {
                list = new ArrayList<>();
                PURCHASES.put(skuType, list);
            }
            list.add(record);
        }
    }

    /** For tests only: forgets the recorded purchases and product details, so billing is unavailable again. */
    public static void clearPurchases() {
        synchronized (PURCHASES) {
            PURCHASES.clear();
            DETAILS.clear();
        }
    }

    /** For tests only: records the store's details of a product (its id and price), as the store lists it. */
    public static void setSkuDetails(SkuDetails details) {
        synchronized (PURCHASES) {
            DETAILS.put(details.getSku(), details);
        }
    }

    /** Ready (connected) only once a test has recorded a purchase or a product's details. */
    public boolean a() {
        synchronized (PURCHASES) {
            return !PURCHASES.isEmpty() || !DETAILS.isEmpty();
        }
    }

    @Override
    public void b(String skuType, i_2 listener) {
        if (!a()) {
            listener.a(j_2.m, null);
            return;
        }
        List<PurchaseHistoryRecord> records;
        synchronized (PURCHASES) {
            List<PurchaseHistoryRecord> list = PURCHASES.get(skuType);
            records = list != null ? new ArrayList<>(list) : new ArrayList<>();
        }
        listener.a(j_2.OK, records);
    }

    /**
     * Unavailable until connected; then the recorded details of the products asked for that are of the type asked
     * for (the details' "type", "inapp" when they name none).
     */
    @Override
    public void c(k_2 params, l_2 listener) {
        if (!a()) {
            listener.a(j_2.m, null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        synchronized (PURCHASES) {
            for (String id : params.b) {
                if (DETAILS.containsKey(id) && DETAILS.get(id).b.optString("type", "inapp").equals(params.a)) {
                    details.add(DETAILS.get(id));
                }
            }
        }
        listener.a(j_2.OK, details);
    }

    /** Runs a request in the background; null when it can't be scheduled. */
    public Future<?> e(Callable<?> request, long timeoutMillis, Runnable onTimeout) {
        try {
            return EXECUTOR.submit(request);
        } catch (RejectedExecutionException e) {
            return null;
        }
    }

    /** The result that a request gets from the connection as it is now. */
    public c_2 g() {
        return a() ? j_2.OK : j_2.m;
    }

    /** Nothing is sold here: the purchase screen never opens. */
    @Override
    public c_2 launchBillingFlow(Activity activity, SkuDetails details) {
        return j_2.m;
    }
}
