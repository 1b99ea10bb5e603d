package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import account.payment.BillingInfoController;
import account.payment.ManageServicesController;

import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The reader's subscriptions, from the account screen's subscription block. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    @After
    public void signOut() {
        new SignInTest().signOut();
    }

    // The stand-in's reader has no plan and no bundle: the subscriptions screen says so, and offers
    // the signed-in reader no sign-in; its card row offers to enter a card.
    @Test
    public void theAccountsSubscriptionBlockOpensTheSubscriptionsWithNoneActive() {
        Main main = AccountDetailsTest.openAccount("asha.rao", "monsoon-42");
        openSubscriptions(main);
        List<String> shown = texts(main);
        System.out.println("Subscriptions show: " + shown);
        assertTrue(OrderTest.top(main.getDialogRouter()) instanceof ManageServicesController);
        assertTrue(shown.contains(main.getString(R.string.no_subscriptions)));
        assertFalse(main.findViewById(R.id.sign_in_block).isShown());
        // The card row of a reader with no card offers to enter one, with no spinner left running.
        String update = main.getString(R.string.payment_update_cc_info);
        TestApp.settleUntil(() -> TestApp.visibleTexts(main.findViewById(R.id.credit_card_layout), new ArrayList<>()).contains(update));
        assertTrue(main.findViewById(R.id.credit_card_info).isShown());
        assertFalse(main.findViewById(R.id.credit_card_status_view).isShown());
        // Its tap opens the card form; closed, the form leaves the row as it was.
        main.findViewById(R.id.credit_card_layout).performClick();
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof BillingInfoController
                && OrderTest.top(main.getDialogRouter()).getView() != null);
        OrderTest.top(main.getDialogRouter()).getView().findViewById(R.id.dialog_close).performClick();
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof ManageServicesController
                && main.findViewById(R.id.credit_card_info) != null && main.findViewById(R.id.credit_card_info).isShown());
        assertTrue(TestApp.visibleTexts(main.findViewById(R.id.credit_card_layout), new ArrayList<>()).contains(update));
        assertFalse(main.findViewById(R.id.credit_card_status_view).isShown());
        // Back, after the sign-in, closes the subscriptions and leaves the account screen under them.
        main.onBackPressed();
        TestApp.settleUntil(() -> !(OrderTest.top(main.getDialogRouter()) instanceof ManageServicesController));
        assertFalse(OrderTest.top(main.getDialogRouter()) instanceof ManageServicesController);
        assertTrue(texts(main).contains("asha.rao@example.org"));
    }

    // The card row's form: a bad number is refused on its own field, and a well-formed card is kept
    // by the service with the account (nothing is charged), whose card row then shows it.
    @Test
    public void aCardEnteredFromTheCardRowIsKeptAndShownOnTheRow() {
        Main main = AccountDetailsTest.openAccount("lakshmi.menon", "kolam-beach-3");
        openSubscriptions(main);
        main.findViewById(R.id.credit_card_layout).performClick();
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof BillingInfoController
                && OrderTest.top(main.getDialogRouter()).getView() != null);
        View form = OrderTest.top(main.getDialogRouter()).getView();
        View done = form.findViewById(R.id.dialog_confirm);
        done.performClick();
        String required = main.getString(R.string.error_empty_required);
        assertEquals(required, error(form, R.id.payment_credit_card_holder));
        type(form, R.id.payment_credit_card_holder, "Lakshmi Menon");
        type(form, R.id.payment_credit_card_number, "9999888877776666");
        type(form, R.id.payment_credit_cvv, "321");
        type(form, R.id.payment_credit_card_street, "4 Beach Road");
        type(form, R.id.payment_credit_card_city, "Chennai");
        type(form, R.id.payment_credit_card_zip, "600001");
        type(form, R.id.user_credit_card_country, "India");
        // The expiry: January of three years on.
        form.findViewById(R.id.payment_credit_card_expire_year).performClick();
        AlertDialog years = (AlertDialog) ShadowDialog.getLatestDialog();
        years.getListView().performItemClick(null, 3, 3);
        String year = ((EditText) form.findViewById(R.id.payment_credit_card_expire_year)).getText().toString();
        done.performClick();
        assertEquals(main.getString(R.string.error_credit_card_number_not_match), error(form, R.id.payment_credit_card_number));
        assertNull(error(form, R.id.payment_credit_card_holder));
        assertNull(error(form, R.id.payment_credit_card_zip));

        type(form, R.id.payment_credit_card_number, "4111111111111111");
        done.performClick();
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof ManageServicesController);
        // Opened again, the subscriptions screen shows the card the service keeps.
        main.getDialogRouter().popCurrentController();
        openSubscriptions(main);
        View card = main.findViewById(R.id.credit_card_info);
        String expected = main.getString(R.string.credit_card_info, "xxx-1111", 1, Integer.parseInt(year));
        TestApp.settleUntil(() -> card.isShown() && texts(main).contains(expected));
        System.out.println("The card row shows: " + TestApp.visibleTexts(card, new ArrayList<>()));
        assertTrue(TestApp.visibleTexts(card, new ArrayList<>()).contains(expected));
    }

    // Taps the open account screen's subscription block, which takes taps once the account's
    // subscription status has loaded, and waits for the subscriptions.
    private static void openSubscriptions(Main main) {
        TestApp.settleUntil(() -> main.findViewById(R.id.subcription_container) != null
                && main.findViewById(R.id.subcription_container).hasOnClickListeners());
        main.findViewById(R.id.subcription_container).performClick();
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof ManageServicesController
                && texts(main).contains(main.getString(R.string.no_subscriptions)));
    }

    static void type(View form, int field, String text) {
        ((LabeledEditTextLayout) form.findViewById(field)).getTextView().setText(text);
    }

    // The error the form shows on a field, or null.
    private static String error(View form, int field) {
        CharSequence error = ((LabeledEditTextLayout) form.findViewById(field)).getTextView().getError();
        return error == null ? null : error.toString();
    }

    static List<String> texts(Main main) {
        return TestApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
    }
}
