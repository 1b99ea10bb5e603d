/*
 * Drives the signed-in account screen end to end under Robolectric. Most tests sign in through
 * SignInTest, walk the tab bar to the More hub's account button and act on rows of that screen,
 * waiting with TestApp.settleUntil after each tap because loading and navigation finish later.
 * Forms opened from rows sit in child routers of controllers on the dialog router, so helpers
 * search those nested back stacks. Tests that change server state check the outcome through a
 * fresh sign-in or the screen's visible texts, the card test unlinks its card with a direct
 * service request, and signOut runs after every test so the next one starts signed out.
 */
package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import accounts.AccountDetailsController;
import accounts.ChangePasswordController;
import accounts.EditPersonalInfoController;
import app.di2.ServiceLocator;
import app.publications.onboarding.HomeController;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.accounts.settings.view.EditPersonalInfoView;
import com.thanthi.dtnext.dtnextapplication.R;

import dialogs.DialogController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in user's account screen: its details, personal info, the password row, the devices row; customer service. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    @After
    public void signOut() {
        // A new SignInTest is built only to reach its signOut, which leaves the app signed out
        // whether or not the test passed.
        new SignInTest().signOut();
    }

    /** Signs in, then opens the account screen from the More tab's account button. */
    static Main openAccount(String userName, String password) {
        Main main = TestApp.start();
        SignInTest.signIn(main, userName, password);
        // Signing in starts the tabs afresh: home, then the More hub again.
        TestApp.settleUntil(() -> main.findViewById(R.id.tab_home) != null);
        // Home is tapped first, and the wait needs a root other than MoreController, so the next
        // tap on More builds a fresh hub instead of reusing the one shown before sign-in.
        main.findViewById(R.id.tab_home).performClick();
        TestApp.settleUntil(() -> main.getRouter().hasRootController() && !(main.getRouter().getBackstack().get(0).controller() instanceof app.home.MoreController));
        main.findViewById(R.id.tab_more).performClick();
        // The wait also needs the account button, because the hub's root controller can be in
        // place before its views are.
        TestApp.settleUntil(() -> main.getRouter().hasRootController() && main.getRouter().getBackstack().get(0).controller() instanceof app.home.MoreController
                && main.findViewById(R.id.button_account) != null);
        main.findViewById(R.id.button_account).performClick();
        // The tap only starts navigation, and the email address label is taken as the sign that
        // the account screen has loaded.
        TestApp.settleUntil(() -> texts(main).contains(main.getString(R.string.email_address)));
        return main;
    }

    private static List<String> texts(Main main) {
        // Texts are collected into a new list from the whole window's view tree on each call, so
        // every result reflects the screen at that moment.
        return TestApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void theAccountScreenShowsTheSignedInUser() {
        Main main = openAccount("asha.rao", "monsoon-42");
        List<String> texts = texts(main);
        // Printing the texts leaves a record of what the screen showed in the test output when an
        // assertion fails.
        System.out.println("Account shows: " + texts);
        assertTrue(texts.contains("asha.rao@example.org"));
        assertTrue(texts.contains(main.getString(R.string.change_password)));
    }

    @Test
    public void thePasswordRowChangesThePassword() {
        Main main = openAccount("vikram.iyer", "marina-beach-7");
        // A late service change after the sign-in may rebuild the account screen: tap the row the
        // screen shows now until the form opens.
        for (int i = 0; i < 3 && changePassword(main.getDialogRouter()) == null; i++) {
            // Each pass taps the row the screen shows now and waits for the form, and the loop
            // stops at three taps or as soon as changePassword finds the form.
            main.findViewById(R.id.password_action_view).performClick();
            TestApp.settleUntil(() -> changePassword(main.getDialogRouter()) != null);
        }
        ChangePasswordController controller = changePassword(main.getDialogRouter());
        // The controller can be on the stack before its view is built, so the fields are read only
        // after changePasswordView is set.
        TestApp.settleUntil(() -> controller.changePasswordView != null);
        ChangePasswordView form = controller.changePasswordView;
        form.currentPassword.getEditText().setText("marina-beach-7");
        form.newPassword.getEditText().setText("harbour-lights-9");
        form.confirmPassword.getEditText().setText("harbour-lights-9");
        form.confirmButton.performClick();
        // The form leaves the dialog stack only when the change succeeds, so waiting for it to
        // vanish is also waiting for the service's answer.
        TestApp.settleUntil(() -> changePassword(main.getDialogRouter()) == null);
        assertNull(form.currentPassword.getError());
        assertNull(changePassword(main.getDialogRouter()));
        // The account screen shows again, without the closed form's views.
        assertFalse(texts(main).contains("harbour-lights-9"));
        assertTrue(texts(main).contains(main.getString(R.string.change_password)));

        // The new password is the one that signs in now.
        signOut();
        Main again = TestApp.start();
        SignInTest.signIn(again, "vikram.iyer", "harbour-lights-9");
        assertEquals("vikram.iyer", ServiceLocator.getInstance().getActiveService().userName);
        // isDeviceAccount must be false, which shows that the active service is the user's account
        // and not the device's own.
        assertFalse(ServiceLocator.getInstance().getActiveService().isDeviceAccount());
    }

    @Test
    public void theSignOutRowSignsOutAfterTheQuestion() {
        Main main = openAccount("asha.rao", "monsoon-42");
        main.findViewById(R.id.sign_out_block).performClick();
        // The row asks for confirmation first, and the wait needs the AlertDialog to be showing
        // before its positive button is tapped.
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The null check keeps the wait from throwing while no service is active during the
        // switch.
        TestApp.settleUntil(() -> ServiceLocator.getInstance().getActiveService() != null
                && ServiceLocator.getInstance().getActiveService().isDeviceAccount());
        assertTrue(ServiceLocator.getInstance().getActiveService().isDeviceAccount());
        assertFalse("asha.rao".equals(ServiceLocator.getInstance().getActiveService().userName));
        // The device's catalogue opens home afresh in place of the closed account screen.
        TestApp.settleUntil(() -> SignInTest.root(main) instanceof HomeController && texts(main).contains("Chennai Morning Times"));
        assertTrue(SignInTest.root(main) instanceof HomeController);
        assertFalse(texts(main).contains(main.getString(R.string.email_address)));
    }

    /** On a phone's height: the More hub's rows leave Robolectric's default screen no room for the list. */
    @Test
    @Config(qualifiers = "h800dp")
    public void theDevicesRowListsTheAccountsDevices() {
        Main main = openAccount("asha.rao", "monsoon-42");
        main.findViewById(R.id.device_management_action_view).performClick();
        // The instanceof test also covers a missing view, so the wait neither throws nor casts
        // wrongly while the screen changes, and it ends only once the adapter holds a row.
        TestApp.settleUntil(() -> main.findViewById(R.id.recycler_view) instanceof RecyclerView
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        List<String> texts = texts(main);
        System.out.println("Devices show: " + texts);
        assertTrue(texts.contains("asha.rao"));
        // The stand-in lists the asking device's own activation: its row is this device, with no date.
        assertTrue(texts.contains(main.getString(R.string.device_management_this_device)));
    }

    /** The news digest switch sends the consent and tells the trackers of the changed setting. */
    @Test
    public void theNewsDigestSwitchTracksTheChangedSetting() {
        Main main = openAccount("asha.rao", "monsoon-42");
        List<String> events = new ArrayList<>();
        // The backend keeps only messages tagged Analytics, and it is added after the screen has
        // opened, so events from sign-in and navigation are not collected.
        logging.Logger2.Backend backend = (priority, tag, message, error) -> {
            if ("Analytics".equals(tag)) {
                events.add(message);
            }
        };
        logging.Logger2.addBackend(backend);
        try {
            main.findViewById(R.id.news_digest_switch).performClick();
            TestApp.settleUntil(() -> events.contains("PR_Email_Permission newsdigest true"));
            // events.toString() is the failure message, so a failed assertion lists every captured
            // event.
            assertTrue(events.toString(), events.contains("PR_Email_Permission newsdigest true"));
        } finally {
            // backends is static, so removing the backend in finally, even after a failed wait,
            // keeps it from collecting messages in later tests.
            logging.Logger2.backends.remove(backend);
        }
    }

    @Test
    public void editedPersonalInfoIsKeptByTheServiceAndShown() {
        Main main = openAccount("asha.rao", "monsoon-42");
        for (int i = 0; i < 3 && personalInfo(main.getDialogRouter()) == null; i++) {
            // The edit row is found by its shown label, and the tap goes to its nearest clickable
            // ancestor, because the label itself may have no listener.
            clickable(viewWithText(main.getWindow().getDecorView(), main.getString(R.string.settings_profile_edit))).performClick();
            TestApp.settleUntil(() -> personalInfo(main.getDialogRouter()) != null);
        }
        EditPersonalInfoController controller = personalInfo(main.getDialogRouter());
        TestApp.settleUntil(() -> controller.editPersonalInfoView != null);
        EditPersonalInfoView form = controller.editPersonalInfoView;
        form.firstName.getEditText().setText("Asha");
        form.lastName.getEditText().setText("Rao Menon");
        form.saveButton.performClick();
        // The form closes once the service keeps the profile; the account screen then loads it again.
        TestApp.settleUntil(() -> personalInfo(main.getDialogRouter()) == null && texts(main).contains("Asha Rao Menon"));
        System.out.println("Edited account shows: " + texts(main));
        assertNull(personalInfo(main.getDialogRouter()));
        assertTrue(texts(main).contains("Asha Rao Menon"));
    }

    @Test
    public void customerServiceShowsTheSupportAddressAndWritesToIt() {
        // This test does not sign in, because customer service is reached straight from the More
        // tab.
        Main main = TestApp.start();
        main.findViewById(R.id.tab_more).performClick();
        TestApp.settleUntil(() -> main.findViewById(R.id.button_customer_service) != null
                && main.findViewById(R.id.button_customer_service).isShown());
        main.findViewById(R.id.button_customer_service).performClick();
        TestApp.settleUntil(() -> main.findViewById(R.id.customer_service_email) != null);
        TextView email = main.findViewById(R.id.customer_service_email);
        System.out.println("Customer service shows: " + texts(main));
        assertEquals("support@example.org", email.getText().toString());
        email.performClick();
        // Robolectric records the started activity instead of launching it, and
        // getNextStartedActivity hands back that intent.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The URI's scheme-specific part is the address without its scheme.
        assertEquals("support@example.org", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void aLibraryCardIsLinkedOnTheServicesPage() throws Exception {
        Main main = openAccount("asha.rao", "monsoon-42");
        String library = main.getString(R.string.auth_library);
        TestApp.settleUntil(() -> viewWithText(main.getWindow().getDecorView(), library) != null);
        // The latest dialog is remembered before the tap, so the wait can tell the linking page's
        // new dialog from any dialog shown earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        linkedRow(main, library).performClick();
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogController && ShadowDialog.getLatestDialog() != before);
        DialogController page = (DialogController) ShadowDialog.getLatestDialog();
        // shouldOverrideUrlLoading must return true for the redirect address that sendForm
        // returns, which means the page's client handles that address itself instead of letting
        // the WebView load it.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, sendForm(page, "card=29610042&pin=4417")));
        TestApp.settleUntil(() -> texts(main).contains("29610042"));
        System.out.println("Linked accounts show: " + texts(main));
        assertTrue(texts(main).contains("29610042"));

        // The account is given back with no card linked.
        new ServiceRequest(ServiceLocator.getInstance().getActiveService(), "profile/ExternalSystems/library").delete().blockingGet();
    }

    /**
     * Robolectric's WebView loads nothing: reads the service's page that the dialog shows and sends
     * its form as a browser would, its hidden fields with the given ones; answers the redirect's address.
     */
    static String sendForm(DialogController page, String fields) throws Exception {
        String html;
        // The page is fetched again from the last URL the WebView was asked to load and decoded as
        // UTF-8.
        try (InputStream in = new URL(shadowOf(page.webView).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // With (?s) the dot spans newlines, and the greedy leading .* backtracks to the last
        // action attribute, so the whole page collapses to that attribute's value; for an action
        // of /link and fields a=1 the start is /link?a=1.
        StringBuilder form = new StringBuilder(html.replaceFirst("(?s).*action=\"([^\"]+)\".*", "$1") + "?" + fields);
        // A hidden input matches only when type, name and value appear in that order and in double
        // quotes, and each match is appended as &name=value exactly as written in the page.
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) {
            form.append('&').append(hidden.group(1)).append('=').append(hidden.group(2));
        }
        HttpURLConnection sent = (HttpURLConnection) new URL(form.toString()).openConnection();
        // With redirects not followed, the reply's own Location header is read instead of the page
        // it points to; getHeaderField sends the request and returns null when there is no such
        // header.
        sent.setInstanceFollowRedirects(false);
        return sent.getHeaderField("Location");
    }

    /** The row of the account screen's linked accounts whose label is the title. */
    private static View linkedRow(Main main, String title) {
        // Searching only inside the linked accounts container keeps the same label elsewhere on
        // the screen from matching.
        return clickable(viewWithText(main.findViewById(R.id.social_accounts_container), title));
    }

    /** The view itself or the nearest of its parents that takes its taps. */
    private static View clickable(View view) {
        // Climbs parents until a view has a click listener or its parent is not a View, so with no
        // listener found it returns the topmost view.
        return view.hasOnClickListeners() || !(view.getParent() instanceof View) ? view : clickable((View) view.getParent());
    }

    private static View viewWithText(View view, String text) {
        // isShown also checks every ancestor, so nothing inside a hidden subtree matches; the
        // search is depth first and the first exact text match wins.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The personal info form, inside the wrapper the edit row pushes on the dialog stack. */
    private static EditPersonalInfoController personalInfo(Router router) {
        // The form is not on the dialog router's own stack but in a child router of a wrapper
        // pushed there, so the search goes two levels deep and returns the first match in stack
        // order.
        for (com.bluelinelabs.conductor.RouterTransaction transaction : router.getBackstack()) {
            for (Router child : transaction.controller().getChildRouters()) {
                for (com.bluelinelabs.conductor.RouterTransaction inner : child.getBackstack()) {
                    if (inner.controller() instanceof EditPersonalInfoController) {
                        return (EditPersonalInfoController) inner.controller();
                    }
                }
            }
        }
        return null;
    }

    /** The change-password form, inside the wrapper the password row pushes on the dialog stack. */
    private static ChangePasswordController changePassword(Router router) {
        // This is the same two-level search as personalInfo; null means the form is closed, which
        // the tests use to tell that a change has completed.
        for (com.bluelinelabs.conductor.RouterTransaction transaction : router.getBackstack()) {
            for (Router child : transaction.controller().getChildRouters()) {
                for (com.bluelinelabs.conductor.RouterTransaction inner : child.getBackstack()) {
                    Controller controller = inner.controller();
                    if (controller instanceof ChangePasswordController) {
                        return (ChangePasswordController) controller;
                    }
                }
            }
        }
        return null;
    }
}
