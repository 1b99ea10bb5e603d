package q2;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.j_2;

/**
 * Stand-in for the Play billing library's timeout of an acknowledgement (obfuscated name).
 */
public class v_2 implements Runnable {

    private final AcknowledgePurchaseResponseListener listener;

    public v_2(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(j_2.n);
    }
}
