package account.payment;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

/**
 * The reader's subscriptions in the More hub: the subscription plans of the services, as
 * AccountSession lists them. In the master-detail layout the hub's own list takes the place of
 * the toolbar, which is then hidden.
 */
public class SubscriptionsController extends AccountSession {

    public boolean masterDetail;
    public boolean hideToolbar;
    public Toolbar toolbar;

    public SubscriptionsController(Bundle args) {
        super(args);
    }
}
