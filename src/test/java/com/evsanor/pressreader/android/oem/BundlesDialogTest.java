package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.core.OrderHelper;
import app.di2.ServiceLocator;
import app.events.FetchTask;
import app.payment.PaymentDialogFragment;
import app.tasks2.ServiceHelper;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.thanthi.dtnext.dtnextapplication.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The bundles dialog of an issue that isn't paid for (the navigation's subscription flow). */
@RunWith(RobolectricTestRunner.class)
public class BundlesDialogTest {

    // A purchase check: the dialog sells the bundles that cover the issue through the store, and the
    // store stand-in prices and sells none, so the dialog has nothing to offer and says what it takes.
    @Test
    public void theBundlesTheStoreDoesntSellLeaveTheAccountMessage() throws Exception {
        Main main = TestApp.start();
        OrderHelper order = ServiceLocator.getInstance().createRequestBuilder(main).orderHelper;
        order.state.cid = "ct02";
        order.state.issueDate = new IssueDateInfo(new SimpleDateFormat("yyyyMMdd", Locale.US).parse("20261215"));
        order.state.service = ServiceHelper.getService();
        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", (GetIssuesResponse) new FetchTask(order).call());
        ServiceLocator.getInstance().getPreferenceStore().showBundles(main.getDialogRouter(), args);
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof PaymentDialogFragment);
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
}
