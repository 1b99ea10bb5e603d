package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import account.payment.AccountSession;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The service's plans, from the account screen's payment row, and the store purchase of a picked plan. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @After
    public void signOut() {
        new SignInTest().signOut();
    }

    // The stand-in's service offers one plan, sold through the store; the billing stand-in sells
    // nothing, so the app says it couldn't buy it and the account has no plan.
    @Test
    public void aPlanPickedFromThePaymentRowGoesToTheStoreWhichSellsNothing() {
        Main main = TestApp.start();
        SignInTest.signIn(main, "asha.rao", "monsoon-42");
        main.findViewById(R.id.tab_home).performClick();
        TestApp.settleUntil(() -> main.getRouter().hasRootController() && !(main.getRouter().getBackstack().get(0).controller() instanceof app.home.MoreController));
        main.findViewById(R.id.tab_more).performClick();
        TestApp.settleUntil(() -> main.findViewById(R.id.button_account) != null);
        main.findViewById(R.id.button_account).performClick();
        TestApp.settleUntil(() -> main.findViewById(R.id.payment_container) != null
                && main.findViewById(R.id.payment_container).isShown()
                && main.findViewById(R.id.payment_container).hasOnClickListeners());
        main.findViewById(R.id.payment_container).performClick();
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof AccountSession
                && ((AccountSession) OrderTest.top(main.getDialogRouter())).plansView.getChildCount() > 0);
        AccountSession picker = (AccountSession) OrderTest.top(main.getDialogRouter());
        // City News Unlimited covers all the service's titles, at 199 INR a month.
        assertEquals(1, picker.plansView.getChildCount());
        assertEquals("All titles of City News · 199.00 INR", ((TextView) picker.plansView.getChildAt(0)).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        picker.plansView.getChildAt(0).performClick();
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        List<String> shown = TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        System.out.println("The plan's purchase shows: " + shown);
        assertTrue(shown.contains(main.getString(R.string.error_contacting_server)));
        ShadowDialog.getLatestDialog().dismiss();
    }
}
