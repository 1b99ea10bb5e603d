package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import account.payment.AccountSession;
import app.articleview.PaymentConfirmationController;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The service's plans, from the account screen's payment row: the store purchase or the payment of a picked plan. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @After
    public void signOut() {
        new SignInTest().signOut();
    }

    // The stand-in's service offers two plans: one sold through the store, which the billing
    // stand-in doesn't sell, so the app says it couldn't buy it and the account has no plan.
    @Test
    public void aPlanPickedFromThePaymentRowGoesToTheStoreWhichSellsNothing() {
        Main main = AccountDetailsTest.openAccount("asha.rao", "monsoon-42");
        AccountSession picker = openPlans(main);
        // City News Unlimited (store) and City News Digital Pass (the service's own payment page)
        // both cover all the service's titles.
        assertEquals(2, picker.plansView.getChildCount());
        assertEquals("All titles of City News · 199.00 INR", ((TextView) picker.plansView.getChildAt(0)).getText().toString());
        assertEquals("All titles of City News · 149.00 INR", ((TextView) picker.plansView.getChildAt(1)).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        picker.plansView.getChildAt(0).performClick();
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        List<String> shown = TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        System.out.println("The plan's purchase shows: " + shown);
        assertTrue(shown.contains(main.getString(R.string.error_contacting_server)));
        ShadowDialog.getLatestDialog().dismiss();
    }

    // A plan without a store product is paid on the service's own payment page: its confirmation
    // asks for billing info before anything is charged.
    @Test
    public void aPlanTheServiceSellsAsksForBillingInfo() {
        Main main = AccountDetailsTest.openAccount("asha.rao", "monsoon-42");
        AccountSession picker = openPlans(main);
        picker.plansView.getChildAt(1).performClick();
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof PaymentConfirmationController
                && OrderTest.top(main.getDialogRouter()).getView() != null);
        View confirmation = OrderTest.top(main.getDialogRouter()).getView();
        List<String> shown = TestApp.visibleTexts(confirmation, new ArrayList<>());
        System.out.println("The plan's confirmation shows: " + shown);
        assertTrue(shown.contains("City News Digital Pass"));
        assertTrue(shown.contains("149.00 INR"));
        assertTrue(shown.contains(main.getString(R.string.enter_billing_info)));
        assertFalse(confirmation.findViewById(R.id.billing_info_process_button).isEnabled());
    }

    // Opens the plan picker from the open account screen's payment row and waits for the service's plans.
    private static AccountSession openPlans(Main main) {
        TestApp.settleUntil(() -> main.findViewById(R.id.payment_container) != null
                && main.findViewById(R.id.payment_container).isShown()
                && main.findViewById(R.id.payment_container).hasOnClickListeners());
        main.findViewById(R.id.payment_container).performClick();
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof AccountSession
                && ((AccountSession) OrderTest.top(main.getDialogRouter())).plansView.getChildCount() > 0);
        return (AccountSession) OrderTest.top(main.getDialogRouter());
    }
}
