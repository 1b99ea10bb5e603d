/*
 * Robolectric tests of getting a single issue. One path runs from Home through the title's
 * calendar to the order screen; the other runs through the purchase screens for an issue the
 * service sells. The first test clicks the view tagged with the title's cid, reads the enabled day
 * numbers off the calendar popup, and opens one of those days. The second test fetches the issue
 * directly, passes the response to showPurchase in a Bundle, and walks the payment options,
 * confirmation and billing-info controllers on the dialog router. The shared helpers return a
 * router's top controller and collect views by tag, depth first.
 */
package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import account.payment.BillingInfoController;

import androidx.appcompat.app.AlertDialog;

import app.articleview.PaymentConfirmationController;
import app.articleview.PaymentOptionsController;
import app.calendar.CalendarPopup;
import app.core.OrderHelper;
import app.di2.ServiceLocator;
import app.events.FetchTask;
import app.home.OrderFragment;
import app.tasks2.ServiceHelper;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.thanthi.dtnext.dtnextapplication.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Picking an issue by date on Home, and the ways offered to get an issue that isn't paid for. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Test
    public void aTitleTappedOnHomeOpensItsCalendarAndADayOpensThatIssue() {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_home).performClick();
        // Titles on Home carry their cid as the view tag; the test waits for one tagged ct02
        // because Home fills in after the tab opens.
        settleUntil(() -> !views(main.getWindow().getDecorView(), "ct02", new ArrayList<>()).isEmpty());
        views(main.getWindow().getDecorView(), "ct02", new ArrayList<>()).get(0).performClick();
        // The click shows a popup window, and the latest one is taken as the calendar.
        CalendarPopup calendar = (CalendarPopup) Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        // issueDates fills when the service's issue list arrives; until then no day is enabled.
        settleUntil(() -> !calendar.calendarView.issueDates.isEmpty());
        // Madras Business Daily's issues of December: the 7th, 14th and 15th, and no other day.
        List<String> enabled = new ArrayList<>();
        TextView day15 = null;
        for (View view : views(calendar.calendarView, null, new ArrayList<>())) {
            // Only enabled TextViews whose text is all digits count as selectable days; the digit
            // pattern filters out headers and other labels.
            if (view instanceof TextView && view.isEnabled() && ((TextView) view).getText().toString().matches("\\d+")) {
                enabled.add(((TextView) view).getText().toString());
                // day15 is replaced only when the text is exactly 15 and otherwise keeps its
                // earlier value.
                day15 = "15".contentEquals(((TextView) view).getText()) ? (TextView) view : day15;
            }
        }
        assertEquals(List.of("7", "14", "15"), enabled);

        day15.performClick();
        // The order screen is pushed on the main router, not the dialog router; the test waits
        // until its view shows the title.
        settleUntil(() -> top(main.getRouter()) instanceof OrderFragment && top(main.getRouter()).getView() != null
                && visibleTexts(top(main.getRouter()).getView(), new ArrayList<>()).contains("Madras Business Daily"));
        OrderFragment order = (OrderFragment) top(main.getRouter());
        assertEquals("ct02", order.cid);
        // Formats with Locale.US so that the digits and the calendar don't depend on the device's
        // default locale.
        assertEquals("20261215", new SimpleDateFormat("yyyyMMdd", Locale.US).format(order.issueDate));
        assertTrue(visibleTexts(order.getView(), new ArrayList<>()).contains("Madras Business Daily"));
        // Its OK button, which orders the issue, says so.
        assertEquals(main.getString(R.string.btn_ok), ((TextView) order.getView().findViewById(R.id.order_btn_ok)).getText().toString());
    }

    // A purchase check: the service sells the issue (result 3) with the bundles that cover it, and a
    // picked bundle asks for billing info before anything is charged; a card kept by the service
    // still leaves the order refused as unpaid.
    @Test
    public void anUnpaidIssueOffersItsPriceBundlesAndPlansAndABundleWaitsForBillingInfo() throws Exception {
        Main main = TestApp.start();
        // The order state is filled by hand with the cid, the issue date and the current service,
        // which FetchTask reads.
        OrderHelper order = ServiceLocator.getInstance().createRequestBuilder(main).orderHelper;
        order.state.cid = "ct02";
        order.state.issueDate = new IssueDateInfo(new SimpleDateFormat("yyyyMMdd", Locale.US).parse("20261215"));
        order.state.service = ServiceHelper.getService();
        // call runs the fetch on the test thread and returns the service's issues response.
        GetIssuesResponse issue = (GetIssuesResponse) new FetchTask(order).call();
        assertEquals("3", issue.issueData.get("result"));
        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", issue);
        // The response goes in under the get_issues_result key, which is where the purchase
        // screens read it.
        ServiceLocator.getInstance().getPreferenceStore().showPurchase(main.getDialogRouter(), args);
        // Waits for the items view to become visible and not only for the controller, because the
        // options load after the screen opens.
        settleUntil(() -> top(main.getDialogRouter()) instanceof PaymentOptionsController
                && ((PaymentOptionsController) top(main.getDialogRouter())).itemsView.getVisibility() == View.VISIBLE);
        PaymentOptionsController options = (PaymentOptionsController) top(main.getDialogRouter());
        List<String> offered = visibleTexts(options.getView(), new ArrayList<>());
        assertTrue(offered.contains("Madras Business Daily"));
        assertTrue(offered.contains("12.00 INR"));
        // The bundle that covers every title of City News, and the same plan as the service offers it;
        // not the bundle of Chennai Morning Times alone.
        assertTrue(offered.contains("City News Unlimited"));
        assertTrue(offered.contains("All titles of City News"));
        assertFalse(offered.contains("Chennai Morning Times, 5 issues"));

        // The first product row is the bundle, as the confirmation's checks below show.
        options.productsContainer.getChildAt(0).performClick();
        settleUntil(() -> top(main.getDialogRouter()) instanceof PaymentConfirmationController);
        View confirmation = top(main.getDialogRouter()).getView();
        List<String> shown = visibleTexts(confirmation, new ArrayList<>());
        assertTrue(shown.contains("City News Unlimited"));
        assertTrue(shown.contains("199.00 INR"));
        assertTrue(shown.contains(main.getString(R.string.enter_billing_info)));
        // Without billing info, the process button stays disabled even though the price is shown.
        assertFalse(confirmation.findViewById(R.id.billing_info_process_button).isEnabled());

        // The single issue's confirmation: its billing row opens the card form, the service keeps a
        // good card (nothing is charged), and the confirmation goes on to the order, refused as unpaid.
        confirmation.findViewById(R.id.dialog_close).performClick();
        // Closing returns to the same options controller, which is checked by identity.
        settleUntil(() -> top(main.getDialogRouter()) == options);
        options.getView().findViewById(R.id.product_pay_as_you_go).performClick();
        settleUntil(() -> top(main.getDialogRouter()) instanceof PaymentConfirmationController && top(main.getDialogRouter()).getView() != null);
        PaymentConfirmationController single = (PaymentConfirmationController) top(main.getDialogRouter());
        // Tapping the billing row pushes the billing-info controller onto the dialog router.
        single.billingInfoView.performClick();
        settleUntil(() -> top(main.getDialogRouter()) instanceof BillingInfoController && top(main.getDialogRouter()).getView() != null);
        View form = top(main.getDialogRouter()).getView();
        // Each field is looked up by id within form and filled through SubscriptionsTest.type.
        SubscriptionsTest.type(form, R.id.payment_credit_card_holder, "Card Holder");
        SubscriptionsTest.type(form, R.id.payment_credit_card_number, "5555555555554444");
        SubscriptionsTest.type(form, R.id.payment_credit_cvv, "123");
        SubscriptionsTest.type(form, R.id.payment_credit_card_street, "4 Beach Road");
        SubscriptionsTest.type(form, R.id.payment_credit_card_city, "Chennai");
        SubscriptionsTest.type(form, R.id.payment_credit_card_zip, "600001");
        SubscriptionsTest.type(form, R.id.user_credit_card_country, "India");
        // The expiry month and year open list dialogs, and each item is picked by its position.
        form.findViewById(R.id.payment_credit_card_expire_month).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 7, 7);
        // The year's position counts the years from the current one, so the list's first item is
        // taken as this year; for example, a target two years ahead gives position 2.
        form.findViewById(R.id.payment_credit_card_expire_year).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2028 - Calendar.getInstance().get(Calendar.YEAR), 0);
        form.findViewById(R.id.dialog_confirm).performClick();
        // Back on the same confirmation, whose process button becomes enabled once billing info is
        // set.
        settleUntil(() -> top(main.getDialogRouter()) == single && single.processButton.isEnabled());
        System.out.println("The confirmation shows: " + visibleTexts(single.getView(), new ArrayList<>()));
        assertTrue(single.billingInfoView.getText().toString().startsWith("MasterCard ***4444"));
        // the issue it reloads keeps its title
        assertFalse(visibleTexts(single.getView(), new ArrayList<>()).toString().contains("null"));
        // The wait after this ends once StorePurchaseTest.showing returns non-null for the
        // inactive-subscription text.
        single.processButton.performClick();
        String inactive = main.getString(R.string.dlg_inactive_subscription);
        settleUntil(() -> StorePurchaseTest.showing(inactive) != null);
        assertTrue(StorePurchaseTest.showing(inactive) != null);
        // Dismisses every dialog still showing so that none stays over the screens opened next.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).forEach(d -> d.dismiss());

        // The payment options opened again: a confirmation shows the kept card instead of asking for one.
        ServiceLocator.getInstance().getPreferenceStore().showPurchase(main.getDialogRouter(), args);
        // A new options controller, told apart from the first one by identity, with its items
        // visible.
        settleUntil(() -> top(main.getDialogRouter()) instanceof PaymentOptionsController && top(main.getDialogRouter()) != options
                && ((PaymentOptionsController) top(main.getDialogRouter())).itemsView.getVisibility() == View.VISIBLE);
        top(main.getDialogRouter()).getView().findViewById(R.id.product_pay_as_you_go).performClick();
        // Likewise a new confirmation, not the earlier single one.
        settleUntil(() -> top(main.getDialogRouter()) instanceof PaymentConfirmationController && top(main.getDialogRouter()) != single);
        PaymentConfirmationController again = (PaymentConfirmationController) top(main.getDialogRouter());
        assertTrue(again.billingInfoView.getText().toString().startsWith("MasterCard ***4444"));
        assertTrue(again.processButton.isEnabled());
    }

    /**
     * Returns null on an empty stack, so the waits can poll before a controller is pushed.
     */
    static Controller top(Router router) {
        return router.getBackstackSize() == 0 ? null : router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    // The views under view whose tag is tag, or all of them for a null tag.
    static List<View> views(View view, Object tag, List<View> found) {
        // A null tag matches every view; otherwise only views whose tag equals it are kept, and
        // views with a null tag are skipped.
        if (tag == null || tag.equals(view.getTag())) {
            found.add(view);
        }
        // Recurses into the children, so found lists views in tree order with each parent before
        // its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), tag, found);
            }
        }
        return found;
    }
}
