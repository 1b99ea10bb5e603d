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
 * #setPurchase}; from then on the client is connected and answers with the recorded purchases.
 */
public class b_2 extends a_2 {

    private static final Map<String, List<PurchaseHistoryRecord>> PURCHASES = new HashMap<>();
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

    /** For tests only: forgets the recorded purchases, so billing is unavailable again. */
    public static void clearPurchases() {
        synchronized (PURCHASES) {
            PURCHASES.clear();
        }
    }

    /** Ready (connected) only once a test has recorded a purchase. */
    public boolean a() {
        synchronized (PURCHASES) {
            return !PURCHASES.isEmpty();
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

    /** The store has no products here: unavailable, or no details when connected. */
    @Override
    public void c(k_2 params, l_2 listener) {
        if (!a()) {
            listener.a(j_2.m, null);
        } else {
            listener.a(j_2.OK, new ArrayList<SkuDetails>());
        }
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
