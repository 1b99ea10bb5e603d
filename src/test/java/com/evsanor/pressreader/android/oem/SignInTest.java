package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.FacebookActivity;
import com.facebook.internal.WebDialog;

import app.di2.MainComponent;
import app.di2.ServiceLocator;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import app.publications.onboarding.HomeController;
import controllers.ControllerWrapper;
import dialogs.DialogController;
import app.articleview.WebViewerFragment;
import interaction.LinkMovementFactory;
import com.google.android.material.textfield.TextInputLayout;
import com.thanthi.dtnext.dtnextapplication.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in with a registered user's password from the stand-in's data/account.json, its refusals, password recovery. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** The sign-in screen, from the More tab's sign-in button, with the user name and password typed in. */
    static void fillSignIn(Main main, String userName, String password) {
        main.findViewById(R.id.tab_more).performClick();
        TestApp.settleUntil(() -> main.findViewById(R.id.sign_in_button) != null);
        main.findViewById(R.id.sign_in_button).performClick();
        // The screen opens on its chooser of the build's providers; e-mail turns it to the form.
        TestApp.settleUntil(() -> providerButton(main, main.getString(R.string.auth_email)) != null);
        providerButton(main, main.getString(R.string.auth_email)).performClick();
        ((EditText) main.findViewById(R.id.authorization_user_name_edit)).setText(userName);
        ((EditText) main.findViewById(R.id.authorization_password_edit)).setText(password);
    }

    /** The chooser's button of the provider with this title ("Continue with …"); null until it shows. */
    static View providerButton(Main main, String title) {
        ViewGroup chooser = main.findViewById(R.id.authorization_onboarding_container);
        for (int i = 0; chooser != null && i < chooser.getChildCount(); i++) {
            if (chooser.getChildAt(i) instanceof TextView && ((TextView) chooser.getChildAt(i)).getText().toString().endsWith(" " + title)) {
                return chooser.getChildAt(i);
            }
        }
        return null;
    }

    /** Signs in and closes the e-mail consent that follows, over home, which the sign-in's catalogue opens afresh. */
    static void signIn(Main main, String userName, String password) {
        fillSignIn(main, userName, password);
        main.findViewById(R.id.authorization_btn_authorize).performClick();
        TestApp.settleUntil(() -> signedIn(userName) && root(main) instanceof HomeController && main.findViewById(R.id.btn_yes) != null);
        main.findViewById(R.id.btn_yes).performClick();
        TestApp.settleUntil(() -> !signInShown(main) && main.findViewById(R.id.btn_yes) == null);
    }

    /** The news digest consent that the service keeps for the signed-in user. */
    private static boolean newsDigest() {
        return new ServiceRequest(ServiceLocator.getInstance().getActiveService(), "user/account/notifications").get().blockingGet()
                .getAsJsonObject().get("newsDigest").getAsBoolean();
    }

    static Object root(Main main) {
        return main.getRouter().hasRootController() ? main.getRouter().getBackstack().get(0).controller() : null;
    }

    static boolean signedIn(String userName) {
        Service service = ServiceLocator.getInstance().getActiveService();
        return service != null && service.isRegisteredAccount() && userName.equals(service.userName);
    }

    /** Whether the sign-in flow, in the wrapper that openSignIn pushes, is on a router of Main. */
    static boolean signInShown(Main main) {
        return java.util.stream.Stream.concat(main.getDialogRouter().getBackstack().stream(), main.getRouter().getBackstack().stream())
                .anyMatch(t -> t.controller() instanceof ControllerWrapper);
    }

    /** The app keeps its services from one test to the next: a signed-in user leaves, the next start registers the device. */
    @After
    public void signOut() {
        Service service = ServiceLocator.getInstance().getActiveService();
        if (service != null && service.isRegisteredAccount()) {
            ((MainComponent) ServiceLocator.getInstance().rootComponent).deviceAuthorizationManagerProvider.get().deauthorize(service, true);
        }
    }

    @Test
    public void aRegisteredUserSignsInWithThePassword() {
        Main main = TestApp.start();
        fillSignIn(main, "asha.rao", "monsoon-42");
        main.findViewById(R.id.authorization_btn_authorize).performClick();
        // The e-mail consent shows once signed in, over home, which the sign-in's catalogue opens afresh;
        // its choice goes to the service.
        TestApp.settleUntil(() -> signedIn("asha.rao") && root(main) instanceof HomeController && main.findViewById(R.id.email_consent_news_switch) != null);
        main.findViewById(R.id.email_consent_news_switch).performClick();
        TestApp.settleUntil(() -> newsDigest());
        assertTrue(newsDigest());
        main.findViewById(R.id.email_consent_news_switch).performClick();
        TestApp.settleUntil(() -> !newsDigest());
        main.findViewById(R.id.btn_yes).performClick();
        TestApp.settleUntil(() -> !signInShown(main) && main.findViewById(R.id.btn_yes) == null);
        System.out.println("Signed in shows: " + TestApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>()));
        assertTrue(root(main) instanceof HomeController);
        assertTrue(signedIn("asha.rao"));
        // The More hub now offers to sign out.
        main.findViewById(R.id.tab_more).performClick();
        TestApp.settleUntil(() -> TestApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>()).contains(main.getString(R.string.sign_out)));
        assertTrue(TestApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>()).contains(main.getString(R.string.sign_out)));
    }

    @Test
    public void aLibraryCardSignsInOnTheServicesPage() throws Exception {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_more).performClick();
        TestApp.settleUntil(() -> main.findViewById(R.id.sign_in_button) != null);
        main.findViewById(R.id.sign_in_button).performClick();
        TestApp.settleUntil(() -> providerButton(main, main.getString(R.string.auth_library)) != null);
        providerButton(main, main.getString(R.string.auth_library)).performClick();
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogController);
        DialogController page = (DialogController) ShadowDialog.getLatestDialog();
        // The whole form, as a browser sends it: the page's hidden fields (its key and the device's token) too.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, AccountDetailsTest.sendForm(page, "card=29610042&pin=4417")));
        TestApp.settleUntil(() -> signedIn("vikram.iyer"));
        assertTrue(signedIn("vikram.iyer"));
    }

    @Test
    public void twitterSignInIsRefusedOnTheServicesPage() throws Exception {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_more).performClick();
        TestApp.settleUntil(() -> main.findViewById(R.id.sign_in_button) != null);
        main.findViewById(R.id.sign_in_button).performClick();
        TestApp.settleUntil(() -> providerButton(main, main.getString(R.string.auth_twitter)) != null);
        providerButton(main, main.getString(R.string.auth_twitter)).performClick();
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogController);
        // The service's page answers with a redirect at once; the test hands it to the page's client.
        DialogController page = (DialogController) ShadowDialog.getLatestDialog();
        HttpURLConnection request = (HttpURLConnection) new URL(shadowOf(page.webView).getLastLoadedUrl()).openConnection();
        request.setInstanceFollowRedirects(false);
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, request.getHeaderField("Location")));
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() != page && ShadowDialog.getLatestDialog().isShowing());
        List<String> refusal = TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(refusal.toString(), refusal.contains("Signing in with twitter is not available"));
        assertTrue(ServiceLocator.getInstance().getActiveService().isDeviceAccount());
    }

    @Test
    public void facebookSignInThatCannotReachFacebookShowsTheAppsError() {
        Main main = TestApp.start();
        // Android creates the manifest's providers, Facebook's initialisation among them, as the app
        // starts; Robolectric creates one when it is first asked for.
        main.getContentResolver().acquireContentProviderClient(main.getPackageName() + ".FacebookInitProvider").close();
        // As Android, the manifest's INTERNET permission is granted, and an activity that no app on
        // the machine has (Facebook's app) can't be started.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.tab_more).performClick();
        TestApp.settleUntil(() -> main.findViewById(R.id.sign_in_button) != null);
        main.findViewById(R.id.sign_in_button).performClick();
        TestApp.settleUntil(() -> providerButton(main, main.getString(R.string.auth_facebook)) != null);
        providerButton(main, main.getString(R.string.auth_facebook)).performClick();
        // The SDK opens its login screen for the app's result; Robolectric runs it as Android would.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        ActivityController<FacebookActivity> started = Robolectric.buildActivity(FacebookActivity.class, login.intent);
        shadowOf(started.get()).setCallingActivity(main.getComponentName());
        FacebookActivity facebook = started.setup().get();
        // Its login page is Facebook's, which the machine can't reach: the test hands the load error
        // to the page's client, as Robolectric's WebView loads nothing.
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof WebDialog);
        WebView page = BookmarksTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", shadowOf(page).getLastLoadedUrl());
        TestApp.settleUntil(facebook::isFinishing);
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(main).receiveResult(login.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        List<String> refusal = TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Facebook sign-in shows: " + refusal);
        assertTrue(refusal.toString(), refusal.contains(main.getString(R.string.error_dialog_title)));
        assertTrue(refusal.toString(), refusal.contains("net::ERR_NAME_NOT_RESOLVED"));
        assertTrue(ServiceLocator.getInstance().getActiveService().isDeviceAccount());
    }

    @Test
    public void anEmptyPasswordAndAWrongOneShowTheAppsMessages() {
        Main main = TestApp.start();
        fillSignIn(main, "asha.rao", "");
        main.findViewById(R.id.authorization_btn_authorize).performClick();
        TextInputLayout password = main.findViewById(R.id.authorization_password);
        assertEquals(main.getString(R.string.error_empty_password), password.getError().toString());

        ((EditText) main.findViewById(R.id.authorization_password_edit)).setText("monsoon-41");
        main.findViewById(R.id.authorization_btn_authorize).performClick();
        TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.visibleTexts(refusal.getWindow().getDecorView(), new ArrayList<>()).contains(main.getString(R.string.error_user_authorization)));
        assertTrue(ServiceLocator.getInstance().getActiveService().isDeviceAccount());
    }

    @Test
    public void aPasswordIsRecoveredForARegisteredUserOnly() {
        Main main = TestApp.start();
        fillSignIn(main, "nobody.here", "");
        main.findViewById(R.id.authorization_btn_recovery).performClick();
        TextInputLayout recovery = main.findViewById(R.id.recovery_user_name);
        assertEquals("nobody.here", recovery.getEditText().getText().toString());
        main.findViewById(R.id.recovery_btn_recovery).performClick();
        TestApp.settleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No account is registered as nobody.here", ShadowToast.getTextOfLatestToast());

        recovery.getEditText().setText("asha.rao@example.org");
        main.findViewById(R.id.recovery_btn_recovery).performClick();
        TestApp.settleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("We sent"));
        assertEquals(main.getString(R.string.recovery_sent, "asha.rao@example.org"), ShadowToast.getTextOfLatestToast());
    }

    /** The form's agreement: a tap on each link's words opens the service's page in the app's web viewer, over the form. */
    @Test
    public void theAgreementsWordsOpenTheServicesPages() throws Exception {
        Main main = TestApp.start();
        fillSignIn(main, "", "");
        TextView agreement = main.findViewById(R.id.user_agree_text);
        Spanned text = (Spanned) agreement.getText();
        for (String[] link : new String[][] {{"terms of use", "Terms of use"}, {"fair usage policy", "Fair usage policy"}, {"privacy policy", "Privacy policy"}}) {
            // Each link of the words covers them and leads to their page.
            int start = text.toString().indexOf(link[0]);
            URLSpan[] links = text.getSpans(start, start + link[0].length(), URLSpan.class);
            for (URLSpan span : links) {
                assertEquals(start, text.getSpanStart(span));
                assertEquals(links[0].getURL(), span.getURL());
            }
            // Robolectric's text layout maps no touch to a character: the test hands the text's link
            // movement the link under the words, as a tap on them does.
            ((LinkMovementFactory) agreement.getMovementMethod()).callback.onUrlClick(links[0].getURL());
            TestApp.settleUntil(() -> OnboardingTest.top(main) instanceof WebViewerFragment && OnboardingTest.top(main).getView() != null);
            WebView page = BookmarksTest.find(OnboardingTest.top(main).getView(), WebView.class);
            String html;
            try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            System.out.println("The " + link[0] + " link opens " + shadowOf(page).getLastLoadedUrl() + ": " + html);
            assertTrue(html, html.contains("<h1>" + link[1] + "</h1>"));
            main.onBackPressed();
            TestApp.settleUntil(() -> !(OnboardingTest.top(main) instanceof WebViewerFragment));
        }
    }

    @Test
    public void signUpOpensTheSignUpFlowAboveTheForm() {
        Main main = TestApp.start();
        fillSignIn(main, "", "");
        main.findViewById(R.id.authorization_btn_signup).performClick();
        TestApp.settleUntil(() -> flow(main).getBackstackSize() == 2);
        // The navigator's sign-up flow, which opens on its chooser of the build's providers.
        assertEquals(2, flow(main).getBackstackSize());
        assertTrue(flow(main).getBackstack().get(1).controller().getView().findViewById(R.id.authorization_onboarding_container).isShown());
    }

    /** The router inside the wrapper that openSignIn pushes on the dialog stack. */
    static com.bluelinelabs.conductor.Router flow(Main main) {
        List<com.bluelinelabs.conductor.RouterTransaction> dialogs = main.getDialogRouter().getBackstack();
        return dialogs.get(dialogs.size() - 1).controller().getChildRouters().get(0);
    }
}
