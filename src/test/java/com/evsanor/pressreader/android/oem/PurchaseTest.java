/*
 * Two Robolectric tests check what the app sees of a device's purchases. The first registers a
 * device through TestApp and reads its subscription status straight from SubscriptionApi, with no
 * screen involved. The second starts the app, orders auto-delivery of one publication id through
 * SubscriptionRequests, and finds it by that id through SubscriptionManager. It then removes the
 * order and reads the observed list again.
 */
package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.catalog.SubscriptionApi;
import app.core.SubscriptionState;
import app.subscription.Subscription;
import app.subscription2.SubscriptionManager;
import app.subscription2.SubscriptionRequests;
import app.tasks2.ServiceHelper;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the device holds: its subscription status and its auto-delivery orders. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    // A licence check: nothing the stand-in answers may make the app see a paid user.
    @Test
    public void aRegisteredDeviceStaysAnUnpaidUser() throws Exception {
        // The device is only registered and buys nothing, so every check on the returned status
        // expects the unpaid default.
        Service service = TestApp.register("citynews", "device-7");
        SubscriptionState state = SubscriptionApi.getSubscriptionStatus(service);
        assertNotNull(state);
        assertFalse(state.isPaidUser());
        assertFalse(state.isActive());
        assertFalse(state.hasFreeIssues);
        // The count is checked as well as the flag, so a zero count beside a true flag would fail
        // too.
        assertEquals(0, state.freeIssues);
    }

    @Test
    public void anOrderedAutoDeliveryIsListedUntilItIsDeleted() throws Exception {
        // The app is started before the service is fetched. The first test instead gets its
        // service back from the registration call.
        TestApp.start();
        Service service = ServiceHelper.getService();
        new SubscriptionRequests().subscribe("ct01", false, service);
        Subscription ordered = SubscriptionManager.findSubscription("ct01", service);
        assertNotNull(ordered);
        assertEquals("Chennai Morning Times", ordered.title);

        // Removal must report success before the list is read.
        assertTrue(SubscriptionManager.removeSubscription(ordered, false, false));
        // blockingGet waits for the list, so the check below sees the state after the removal.
        List<Subscription> listed = SubscriptionManager.observeSubscriptions().blockingGet();
        // The check matches by cid. An empty list also passes.
        assertTrue(listed.stream().noneMatch(s -> s.cid.equals("ct01")));
    }
}
