package billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.c_2;

import kotlin.jvm.functions.Function1;

/** Hands the store's answer to a purchase acknowledgement (its result) to callback. */
public final class AcknowledgeResponseListener implements AcknowledgePurchaseResponseListener {
    public final Function1 callback;

    public AcknowledgeResponseListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void a(c_2 result) {
        callback.invoke(result);
    }
}
