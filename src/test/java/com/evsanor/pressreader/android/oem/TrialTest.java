package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.articleview.PaymentOptionsController;
import app.di2.ServiceLocator;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A plan's premium trial, which the stand-in's reader isn't eligible for. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {

    @After
    public void signOut() {
        new SignInTest().signOut();
    }

    // A trial check: the service's plan starts with a free trial, but the service answers that this
    // reader may not have it, and the app says so.
    @Test
    public void aPlansTrialIsRefusedToAReaderWhoIsNotEligible() throws Exception {
        Main main = TestApp.start();
        SignInTest.signIn(main, "asha.rao", "monsoon-42");
        Bundle args = BundlesDialogTest.unpaidIssue(main);
        ServiceLocator.getInstance().getPreferenceStore().showPurchase(main.getDialogRouter(), args);
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof PaymentOptionsController
                && ((PaymentOptionsController) OrderTest.top(main.getDialogRouter())).itemsView.getVisibility() == View.VISIBLE);
        View options = OrderTest.top(main.getDialogRouter()).getView();
        // City News Unlimited, with its 7 free days: the featured plan offers the trial.
        View subscribe = options.findViewById(R.id.featured_products).findViewById(R.id.promo_subscribe);
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        subscribe.performClick();
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())
                        .contains(main.getString(R.string.trial_error_eligibility_title)));
        List<String> shown = TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Trial shows: " + shown);
        assertTrue(shown.contains(main.getString(R.string.trial_error_eligibility)));
        ShadowDialog.getLatestDialog().dismiss();
    }
}
