/*
 * Listener for the subscription plans view that keeps the AccountSession it was built with in
 * host.
 */
package account.payment;

import com.evsanor.pressreader.android.accounts.payment.view.SubscriptionPlansView;

public class PlansViewListener implements SubscriptionPlansView.Listener {

    public final AccountSession host;

    public PlansViewListener(AccountSession session) {
        host = session;
    }

}
