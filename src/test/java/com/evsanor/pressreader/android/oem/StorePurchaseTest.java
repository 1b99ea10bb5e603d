package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.articleview.PaymentOptionsController;
import app.di2.ServiceLocator;
import app.events.FetchTask;
import app.payment.PaymentDialogFragment;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A store purchase that the store holds but the service hasn't been paid for. */
@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {

    @After
    public void forgetThePurchase() {
        b_2.clearPurchases();
    }

    // A purchase check: the store's purchase of the issue is restored and ordered, but the service
    // answers that the reader has no active subscription, and the app says so.
    @Test
    public void aStorePurchaseIsRestoredAndItsOrderIsRefusedToTheUnpaidReader() throws Exception {
        Main main = TestApp.start();
        // The test's own purchase, not yet acknowledged: bought in the store but not ordered.
        b_2.setPurchase("inapp", new PurchaseHistoryRecord("{\"productId\":\"ct02.single\",\"purchaseToken\":\"store-token-1\",\"acknowledged\":false}"));
        Bundle args = BundlesDialogTest.unpaidIssue(main);
        // The payment options ask the store for its purchases as they open.
        ServiceLocator.getInstance().getPreferenceStore().showPurchase(main.getDialogRouter(), args);
        String inactive = main.getString(R.string.dlg_inactive_subscription);
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof PaymentOptionsController
                && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d).contains(inactive)));
        Dialog refusal = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && texts(d).contains(inactive))
                .findFirst().orElse(ShadowDialog.getLatestDialog());
        System.out.println("Store purchase shows: " + texts(refusal));
        assertTrue(texts(refusal).contains(inactive));
        refusal.dismiss();
        // The order carries the purchase on: its own get-issues, which the subscription check holds
        // back, brings the store's product and token, which the service can't verify with the store.
        PaymentOptionsController options = (PaymentOptionsController) OrderTest.top(main.getDialogRouter());
        ResponseException refused = assertThrows(ResponseException.class, () -> new FetchTask(options.orderManager.orderHelper).call());
        assertEquals("The store purchase store-token-1 of ct02.single could not be verified", refused.getMessage());
    }

    // A purchase check: the bundles dialog's "Restore purchases" asks the store, which holds the
    // test's own purchase; the restore orders the dialog's issue with it, the unpaid reader is
    // refused, and the order's purchase check sends the store's product and token, which the service
    // can't verify: the app shows the service's answer.
    @Test
    public void theBundlesRestoreSendsTheStorePurchaseAndShowsTheServicesRefusal() throws Exception {
        b_2.setSkuDetails(new SkuDetails("{\"productId\":\"citynews.unlimited.monthly\",\"type\":\"subs\",\"price\":\"INR 199.00\"}"));
        Main main = TestApp.start();
        PaymentDialogFragment dialog = BundlesDialogTest.openBundles(main);
        String restore = main.getString(R.string.restore_purchases);
        TestApp.settleUntil(() -> TestApp.visibleTexts(dialog.getView(), new ArrayList<>()).contains(restore));
        b_2.setPurchase("inapp", new PurchaseHistoryRecord("{\"productId\":\"ct02.single\",\"purchaseToken\":\"store-token-2\",\"acknowledged\":false}"));
        ((View) BundlesDialogTest.text(dialog, restore).getParent()).performClick();
        String inactive = main.getString(R.string.dlg_inactive_subscription);
        TestApp.settleUntil(() -> showing(inactive) != null);
        showing(inactive).dismiss();
        // Past the refusal, as the order goes on when the reader is paid: its purchase check.
        ((PaymentDialogFragment) OrderTest.top(main.getDialogRouter())).appConfig.orderHelper.checkPurchaseStatus();
        String refused = "The store purchase store-token-2 of ct02.single could not be verified";
        TestApp.settleUntil(() -> showing(refused) != null);
        assertTrue(showing(refused) != null);
    }

    static Dialog showing(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && texts(d).contains(text)).findFirst().orElse(null);
    }

    private static List<String> texts(Dialog dialog) {
        return TestApp.visibleTexts(dialog.getWindow().getDecorView(), new ArrayList<>());
    }
}
