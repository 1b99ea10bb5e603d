package services;

import android.app.Activity;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.j_2;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * An in-app subscription purchase started from an account screen. It asks the store for the
 * subscriptions the user holds and tells the listener, on the main thread, whether one was bought;
 * a store that can't be reached counts as no purchase. Clearing disposables ends the flow without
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

    public PurchaseFlow(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        Single<Boolean> purchase = Single.create(emitter -> new b_2().b("subs", (result, records) -> {
            List<PurchaseHistoryRecord> held = records;
            emitter.onSuccess(result == j_2.OK && held != null && !held.isEmpty());
        }));
        disposables.add(purchase.observeOn(AndroidSchedulers.mainThread()).subscribe(purchased -> {
            if (listener != null) {
                listener.onPurchaseFinished(purchased);
            }
        }, error -> {
            if (listener != null) {
                listener.onPurchaseFinished(false);
            }
        }));
    }
}
