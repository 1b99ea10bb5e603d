package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertTrue;

import account.payment.ManageServicesController;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's subscriptions, from the account screen's subscription block. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    @After
    public void signOut() {
        new SignInTest().signOut();
    }

    // The stand-in's reader has no plan and no bundle: the subscriptions screen says so.
    @Test
    public void theAccountsSubscriptionBlockOpensTheSubscriptionsWithNoneActive() {
        Main main = AccountDetailsTest.openAccount("asha.rao", "monsoon-42");
        // The block takes taps once the account's subscription status has loaded.
        TestApp.settleUntil(() -> main.findViewById(R.id.subcription_container) != null
                && main.findViewById(R.id.subcription_container).hasOnClickListeners());
        main.findViewById(R.id.subcription_container).performClick();
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof ManageServicesController
                && texts(main).contains(main.getString(R.string.no_subscriptions)));
        List<String> shown = texts(main);
        System.out.println("Subscriptions show: " + shown);
        assertTrue(OrderTest.top(main.getDialogRouter()) instanceof ManageServicesController);
        assertTrue(shown.contains(main.getString(R.string.no_subscriptions)));
    }

    static List<String> texts(Main main) {
        return TestApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
    }
}
