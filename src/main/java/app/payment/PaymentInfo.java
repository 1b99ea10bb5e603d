package app.payment;

import android.util.Pair;

import java.util.List;

/**
 * Results of payment-information requests.
 */
public final class PaymentInfo {

    private PaymentInfo() {
    }

    /**
     * The reply to an account field update ("update-credit-card"): the status text ("ok" on
     * success) and the errors, each an error code with its message.
     */
    public static class AccountFieldUpdate {
        public String status;
        public List<Pair<Integer, String>> entries;
    }
}
