package q2;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.j_2;
import java.util.concurrent.Callable;

/**
 * Stand-in for the Play billing library's acknowledgement task (obfuscated name). The stand-in store takes
 * every acknowledgement.
 */
public class m_2 implements Callable<Void> {

    private final b_2 client;
    private final a_2 params;
    private final AcknowledgePurchaseResponseListener listener;

    public m_2(b_2 client, a_2 params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(client.a() ? j_2.OK : j_2.m);
        return null;
    }
}
