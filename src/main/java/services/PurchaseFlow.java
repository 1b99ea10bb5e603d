package services;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * An in-app subscription purchase started from an account screen: the store's purchase of the plan
 * productId names. Once the store's purchase screen opens, it asks the store for the subscriptions
 * the user holds and tells the listener, on the main thread, whether one was bought. A store that
 * doesn't sell the plan (no details for it, or the purchase screen doesn't open) counts as no
 * purchase, and the app says it couldn't reach the store. Clearing disposables ends the flow without
 * telling the listener.
 */
public class PurchaseFlow {

    /** Hears the end of the flow. */
    public interface Listener {
        void onPurchaseFinished(boolean purchased);
    }

    public final Activity activity;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Listener listener;
    /** The store product of the plan to buy. */
    public String productId;

    public PurchaseFlow(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        b_2 billingClient = new b_2();
        k_2 params = new k_2();
        params.a = "subs";
        params.b = Collections.singletonList(productId);
        Single<List<SkuDetails>> details = Single.create(emitter -> billingClient.c(params, (result, found) ->
                emitter.onSuccess(found != null ? found : Collections.emptyList())));
        Single<Boolean> purchase = Single.create(emitter -> billingClient.b("subs", (result, records) -> {
            List<PurchaseHistoryRecord> held = records;
            emitter.onSuccess(result == j_2.OK && held != null && !held.isEmpty());
        }));
        disposables.add(details.observeOn(AndroidSchedulers.mainThread()).subscribe(found -> {
            if (found.isEmpty() || billingClient.launchBillingFlow(activity, found.get(0)) != j_2.OK) {
                storeFailed();
                return;
            }
            disposables.add(purchase.observeOn(AndroidSchedulers.mainThread()).subscribe(purchased -> {
                if (listener != null) {
                    listener.onPurchaseFinished(purchased);
                }
            }, error -> {
                if (listener != null) {
                    listener.onPurchaseFinished(false);
                }
            }));
        }, error -> storeFailed()));
    }

    private void storeFailed() {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.error_contacting_server)
                    .setPositiveButton(R.string.btn_ok, null).show();
        }
        if (listener != null) {
            listener.onPurchaseFinished(false);
        }
    }
}
