package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing3.InAppHistorySource;
import app.billing3.PurchaseMapper;
import app.billing3.SkuDetailsSource;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import logging.Logger2;

/**
 * The store side of the payment screen: the details (prices) of the products it offers, and the
 * purchases the store holds for the user, which go to purchaseCallback on the main thread.
 */
public final class BillingPresenter {
    public final a_2 billingClient;
    public final Context context;
    /** Takes each Purchase found by refresh(); null once released. */
    public Function purchaseCallback;
    /** Runs on the main thread when refresh() finds no purchase to hand on (the restore flow's "nothing to restore"). */
    public Runnable nothingFound;

    public BillingPresenter(a_2 billingClient, Context context) {
        this.billingClient = billingClient;
        this.context = context;
    }

    /**
     * Asks the store for the user's purchase history, in-app then subscriptions (InAppHistorySource,
     * PurchaseMapper), and hands each purchase not acknowledged yet (bought but not ordered) to
     * purchaseCallback; with none, nothingFound runs.
     */
    public void refresh() {
        Single.create(new InAppHistorySource<>(this)).flatMap(new PurchaseMapper<>(this)).subscribe(records -> {
            boolean found = false;
            for (Object record : (List<?>) records) {
                try {
                    Purchase purchase = new Purchase(((PurchaseHistoryRecord) record).getOriginalJson());
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        found = true;
                        AndroidSchedulers.mainThread().scheduleDirect(() -> deliver(purchase));
                    }
                } catch (org.json.JSONException e) {
                    Logger2.error("IAP", e);
                }
            }
            if (!found) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    Runnable none = nothingFound;
                    if (none != null) {
                        none.run();
                    }
                });
            }
        }, error -> Logger2.error("IAP", (Throwable) error));
    }

    private void deliver(Purchase purchase) {
        Function callback = purchaseCallback;
        if (callback != null) {
            try {
                callback.apply(purchase);
            } catch (Throwable e) {
                Logger2.error("IAP", e);
            }
        }
    }

    /** The store's details of the in-app and subscription products with these ids, by product id. */
    public Single<Map<String, SkuDetails>> loadProductDetails(List<String> ids) {
        Single<Map<String, SkuDetails>> inApp = Single.create(emitter -> {
            k_2 params = new k_2();
            params.a = "inapp";
            params.b = new ArrayList<>(ids);
            billingClient.c(params, (result, detailsList) -> {
                Map<String, SkuDetails> details = new HashMap<>();
                if (detailsList != null) {
                    for (SkuDetails sku : detailsList) {
                        details.put(sku.a(), sku);
                    }
                }
                emitter.onSuccess(details);
            });
        });
        // The subscriptions' details are added to the same map (SkuDetailsSource).
        return inApp.flatMap(details -> (Single<Map<String, SkuDetails>>) Single.create(new SkuDetailsSource<>(new Billing(this, ids), details)));
    }

    /** Opens the store's purchase of this product; a product the store doesn't offer is logged as an error. */
    public void launchPurchase(Activity activity, String productId) {
        loadProductDetails(Collections.singletonList(productId)).subscribe(details -> {
            SkuDetails sku = details.get(productId);
            if (sku == null) {
                throw new IllegalStateException("The store doesn't offer " + productId);
            }
            billingClient.launchBillingFlow(activity, sku);
        }, error -> Logger2.error("IAP", error));
    }

    /** A query of the store's subscription products (SkuDetailsSource): their ids. */
    public static final class Billing {
        public final BillingPresenter outer;
        public final List<String> skuIds;

        public Billing(BillingPresenter outer, List<String> skuIds) {
            this.outer = outer;
            this.skuIds = skuIds;
        }
    }

    /** A store purchase that the service has ordered (PaymentViewModel): logged, then handed to onProcessed. */
    public void processPurchase(Purchase purchase, kotlin.jvm.functions.Function1 onProcessed) {
        Logger2.log("IAP", "processed purchase: " + purchase.b() + " " + purchase.a());
        onProcessed.invoke(purchase);
    }

    /** The screen is going away: no purchase is handed on any more. */
    public void release() {
        purchaseCallback = null;
        nothingFound = null;
    }
}
