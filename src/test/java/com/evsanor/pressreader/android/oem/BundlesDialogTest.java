package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.OrderHelper;
import app.di2.ServiceLocator;
import app.events.FetchTask;
import app.payment.PaymentDialogFragment;
import app.tasks2.ServiceHelper;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.thanthi.dtnext.dtnextapplication.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bundles dialog of an issue that isn't paid for (the navigation's subscription flow). */
@RunWith(RobolectricTestRunner.class)
public class BundlesDialogTest {

    // A purchase check: the dialog sells the bundles that cover the issue through the store, and the
    // store stand-in prices and sells none, so the dialog has nothing to offer and says what it takes.
    @Test
    public void theBundlesTheStoreDoesntSellLeaveTheAccountMessage() throws Exception {
        Main main = TestApp.start();
        openBundles(main);
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())
                        .contains(main.getString(R.string.account_status)));
        List<String> shown = TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.contains(main.getString(R.string.account_status)));
        assertTrue(shown.contains(String.format(main.getString(R.string.authorization_text), main.getString(R.string.smart_edition_name))));
        TestApp.settleUntil(() -> !(OrderTest.top(main.getDialogRouter()) instanceof PaymentDialogFragment));
        assertFalse(OrderTest.top(main.getDialogRouter()) instanceof PaymentDialogFragment);
        ShadowDialog.getLatestDialog().dismiss();
    }

    @After
    public void forgetTheStoresProducts() {
        b_2.clearPurchases();
    }

    // A purchase check: the store prices the plan that covers the issue (a subscription product, whose
    // details the app asks for after the in-app ones), so the dialog offers it with
    // the store's price; the store stand-in sells nothing, so the picked plan ends at the app's
    // connection error, and nothing is bought.
    @Test
    public void aPlanTheStorePricesIsOfferedAndItsPurchaseEndsAtTheConnectionError() throws Exception {
        b_2.setSkuDetails(new SkuDetails("{\"productId\":\"citynews.unlimited.monthly\",\"type\":\"subs\",\"price\":\"INR 199.00\"}"));
        Main main = TestApp.start();
        PaymentDialogFragment dialog = openBundles(main);
        TestApp.settleUntil(() -> TestApp.visibleTexts(dialog.getView(), new ArrayList<>()).contains("City News Unlimited"));
        List<String> offered = TestApp.visibleTexts(dialog.getView(), new ArrayList<>());
        assertTrue(offered.contains("City News Unlimited"));
        assertTrue(offered.contains("INR 199.00"));
        // The bundle of Chennai Morning Times alone doesn't cover the issue.
        assertFalse(offered.contains("Chennai Morning Times, 5 issues"));
        // The list's footer opens the navigation's restore flow over it, which asks the store: it holds
        // no purchase, so the app says there is nothing to restore and the dialog is back.
        String restore = main.getString(R.string.restore_purchases);
        assertTrue(offered.contains(restore));
        ((View) text(dialog, restore).getParent()).performClick();
        String nothing = main.getString(R.string.restore_purchases_nothing_to_restore);
        TestApp.settleUntil(() -> nothing.equals(ShadowToast.getTextOfLatestToast()) && OrderTest.top(main.getDialogRouter()) == dialog
                && dialog.getView() != null && TestApp.visibleTexts(dialog.getView(), new ArrayList<>()).contains("City News Unlimited"));
        assertEquals(nothing, ShadowToast.getTextOfLatestToast());

        ((View) text(dialog, "City News Unlimited").getParent()).performClick();
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.AlertDialog error = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestApp.visibleTexts(error.getWindow().getDecorView(), new ArrayList<>()).contains(main.getString(R.string.error_contacting_server)));
        error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.settleUntil(() -> !(OrderTest.top(main.getDialogRouter()) instanceof PaymentDialogFragment));
        assertFalse(OrderTest.top(main.getDialogRouter()) instanceof PaymentDialogFragment);
    }

    static View text(PaymentDialogFragment dialog, String text) {
        return OrderTest.views(dialog.getView(), null, new ArrayList<>()).stream()
                .filter(view -> view instanceof TextView && text.contentEquals(((TextView) view).getText())).findFirst().get();
    }

    // Opens the bundles of Madras Business Daily of 15 December, which the reader hasn't paid for.
    static PaymentDialogFragment openBundles(Main main) throws Exception {
        ServiceLocator.getInstance().getPreferenceStore().showBundles(main.getDialogRouter(), unpaidIssue(main));
        return (PaymentDialogFragment) OrderTest.top(main.getDialogRouter());
    }

    // The order's own get-issues answer for that issue, as the payment screens take it.
    static Bundle unpaidIssue(Main main) throws Exception {
        OrderHelper order = ServiceLocator.getInstance().createRequestBuilder(main).orderHelper;
        order.state.cid = "ct02";
        order.state.issueDate = new IssueDateInfo(new SimpleDateFormat("yyyyMMdd", Locale.US).parse("20261215"));
        order.state.service = ServiceHelper.getService();
        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", (GetIssuesResponse) new FetchTask(order).call());
        return args;
    }
}
