/*
 * Robolectric tests of the app's first start: the consent dialog, the onboarding intro, the
 * intro's title picker, and the sign-in offered when device registration is refused. Each test
 * sets the user-settings preferences (GdprAccepted, is_splash_passed, need_show_onboarding_intro)
 * before it builds Main, so the startup reads them. It then polls the onboarding step, the latest
 * dialog or the dialog router's top controller with settleUntil. The tests share the app's
 * singletons and preferences, so each one puts back what it changed: the consent, the followed
 * title, the server path and the signed-in user. The helpers read the catalogue's favourites, find
 * a picker cell by its title, and return the dialog router's top controller.
 */
package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.FavoriteManager;
import app.core.ServiceRepository;
import app.di2.ServiceLocator;
import app.onboarding.adapter.OemOnboardingAdapter;
import app.onboarding2.OnboardingFragment;
import app.onboarding5.OnboardingIntroController;
import app.publications.onboarding.HomeController;

import bus.EventBus;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.evsanor.pressreader.android.onboarding.PublicationCell;
import com.thanthi.dtnext.dtnextapplication.R;

import catalog.CatalogCache;
import catalog.NewspaperFilters;

import controllers.ControllerWrapper;

import events.ServiceChangedEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import items.OemOnboardingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The first start's GDPR consent and onboarding intro, which the build's config turns on. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void aFirstStartAsksForTheGdprConsentAndThenShowsTheIntro() {
        // A start before the splash was passed and the consent given, with the intro pending, as the
        // first one is.
        SharedPreferences preferences = ServiceLocator.getInstance().getUserSettings().preferences;
        // Removing both keys makes the start look like a first one, and the intro flag makes the
        // sequence go on past the consent.
        preferences.edit().remove("GdprAccepted").remove("is_splash_passed")
                .putBoolean("need_show_onboarding_intro", true).commit();
        // Puts the content service back at the address the app uses before the activity is built.
        TestApp.contentService();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestApp.settleUntil(() -> TestApp.step(main) == OnboardingController.OnboardingStep.GDPR);
        assertEquals(OnboardingController.OnboardingStep.GDPR, TestApp.step(main));
        // Once the step is GDPR, the latest dialog shown is read as the consent dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        List<String> texts = TestApp.visibleTexts(consent.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Consent shows: " + texts);
        assertTrue(texts.contains(main.getString(R.string.gdpr_banner_content)));

        // Accepting must both store GdprAccepted and move the sequence on to the intro, and the
        // checks below test both.
        consent.findViewById(R.id.consent_dialog_ok).performClick();
        TestApp.settleUntil(() -> TestApp.intro(main) != null);
        assertTrue(preferences.getBoolean("GdprAccepted", false));
        List<String> intro = TestApp.visibleTexts(TestApp.intro(main).getView(), new ArrayList<>());
        System.out.println("Intro shows: " + intro);
        assertTrue(intro.contains(main.getString(R.string.onboarding_intro_choose)));

        // Maybe later skips the picker: the step becomes Closed, the intro controller goes away,
        // and home sits at the bottom of the main router.
        TestApp.intro(main).getView().findViewById(R.id.btn_maybe_later).performClick();
        TestApp.settleUntil(() -> TestApp.step(main) == OnboardingController.OnboardingStep.Closed);
        assertNull(TestApp.intro(main));
        assertTrue(main.getRouter().getBackstack().get(0).controller() instanceof HomeController);
    }

    @Test
    public void backingOutOfTheConsentLeavesTheAppWithoutIt() {
        SharedPreferences preferences = ServiceLocator.getInstance().getUserSettings().preferences;
        // The intro flag is left alone because this test ends at the consent and never reaches the
        // intro.
        preferences.edit().remove("GdprAccepted").remove("is_splash_passed").commit();
        TestApp.contentService();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestApp.settleUntil(() -> TestApp.step(main) == OnboardingController.OnboardingStep.GDPR);
        // Back on the consent dialog refuses it, so the activity finishes instead of going on.
        ShadowDialog.getLatestDialog().onBackPressed();
        TestApp.settleUntil(main::isFinishing);
        assertTrue(main.isFinishing());
        assertFalse(preferences.getBoolean("GdprAccepted", false));
        // The consent as the other tests' starts leave it.
        preferences.edit().putBoolean("GdprAccepted", true).commit();
    }

    @Test
    public void theIntrosChooseButtonOpensThePickerWhosePickedTitleIsTheReadersAfterContinue() {
        // A start with the consent given and the intro still pending.
        SharedPreferences preferences = ServiceLocator.getInstance().getUserSettings().preferences;
        // With the consent already given, the startup goes straight to the pending intro.
        preferences.edit().putBoolean("GdprAccepted", true).putBoolean("need_show_onboarding_intro", true).commit();
        TestApp.contentService();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestApp.settleUntil(() -> TestApp.intro(main) != null);
        OnboardingIntroController intro = TestApp.intro(main);
        intro.getView().findViewById(R.id.btn_onboarding_intro_choose).performClick();
        // Waits for both titles' cells, because cell returns null until the grid has laid out the
        // row.
        TestApp.settleUntil(() -> top(main) instanceof OnboardingFragment && cell(top(main), "Madras Business Daily") != null
                && cell(top(main), "Chennai Morning Times") != null);
        OnboardingFragment picker = (OnboardingFragment) top(main);
        // The picker opens over the intro, which hears its result.
        assertEquals(intro, picker.getTargetController());
        // The stand-in's titles under their catalogue's categories, below the picker's own header.
        OemOnboardingAdapter items = (OemOnboardingAdapter) ((RecyclerView) picker.getView().findViewById(R.id.oem_onboarding_grid)).getAdapter();
        // A header contributes its own title and every other item is read as a publication; the
        // first entry is the picker's header, which subList drops below.
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < items.getItemCount(); i++) {
            listed.add(items.getItem(i) instanceof OemOnboardingItem.Header ? ((OemOnboardingItem.Header) items.getItem(i)).getTitle()
                    : ((OemOnboardingItem.PublicationItem) items.getItem(i)).getValue().title);
        }
        System.out.println("Picker lists: " + listed);
        assertEquals(java.util.Arrays.asList("Business", "Madras Business Daily", "News", "Chennai Morning Times"), listed.subList(1, listed.size()));

        // The picked title becomes one of the reader's titles (the catalogue's favourites), then
        // Continue closes the picker and the intro over home.
        cell(picker, "Madras Business Daily").performClick();
        // Waits until the button's label switches to the continue-reading text, which happens once
        // a title has been picked.
        TestApp.settleUntil(() -> picker.continueButton.getText().toString().equals(main.getString(R.string.continue_reading)));
        picker.continueButton.performClick();
        // All the conditions are polled together because closing the screens and saving the
        // favourite finish at different moments; ct02 is the cid the picked title must end up
        // with.
        TestApp.settleUntil(() -> TestApp.step(main) == OnboardingController.OnboardingStep.Closed && TestApp.intro(main) == null
                && !(top(main) instanceof OnboardingFragment) && !favourites().isEmpty() && "ct02".equals(favourites().get(0).cid));
        assertFalse(top(main) instanceof OnboardingFragment);
        assertNull(TestApp.intro(main));
        assertTrue(main.getRouter().getBackstack().get(0).controller() instanceof HomeController);
        Service service = ServiceLocator.getInstance().getActiveService();
        List<Publication> titles = favourites();
        assertEquals("ct02", titles.get(0).cid);
        System.out.println("Home shows: " + TestApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>()));
        // The picked title's details say that the reader follows it.
        publications.hub.PublicationDetailsController details = PublicationDetailsTest.openDetails(main, "Madras Business Daily");
        // Two waits are needed: the follow button first becomes visible, and only after that does
        // its text settle on following.
        TestApp.settleUntil(() -> details.followButton.getVisibility() == android.view.View.VISIBLE);
        TestApp.settleUntil(() -> main.getString(R.string.following).equals(details.followButton.getText().toString()));
        assertEquals(main.getString(R.string.following), details.followButton.getText().toString());
        // The reader's titles as the other tests find them.
        new FavoriteManager().updateSubscription(service, titles.get(0), false).blockingAwait();
    }

    @Test
    public void aFirstStartWhoseRegistrationIsRefusedOffersTheSignInOverTheSplash() {
        // A first start (no device registered yet) whose service refuses the registration: the
        // address the app is given runs no service, which the stand-in answers with 404.
        ServiceRepository services = ServiceLocator.getInstance().getServiceRepository();
        // Iterates over a copy because removing services changes the repository's list; with no
        // service stored, the start has to register the device again.
        for (Service service : new ArrayList<>(services.getAll())) {
            services.removeService(service.name, false);
        }
        // The server path for the current mode now points under closed/ on the content service, so
        // the registration request is refused with 404.
        XmlRequest.serverPaths.put(XmlRequest.serverMode, TestApp.contentService().url() + "closed/");
        ActivityController<Main> started = Robolectric.buildActivity(Main.class);
        AtomicBoolean catalogue = new AtomicBoolean();
        // Declared outside the try so that finally can dispose the subscription only when one was
        // made.
        Disposable listening = null;
        try {
            Main main = started.setup().get();
            // Polls for a showing alert that contains the device-authorization error, because a
            // different dialog may be the latest one before it appears.
            TestApp.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && TestApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())
                            .contains(main.getString(R.string.error_device_authorization)));
            AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
            List<String> texts = TestApp.visibleTexts(refused.getWindow().getDecorView(), new ArrayList<>());
            System.out.println("Refused registration shows: " + texts);
            // The dialog body joins the sign-in message and the service's error, separated by a
            // newline.
            assertTrue(texts.contains(main.getString(R.string.error_device_authorization_signin) + "\n404: No service closed"));

            // Its Sign in opens the sign-in screen over the splash, and the app stays.
            refused.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            // A ControllerWrapper with a view on top of the dialog router is treated as the
            // sign-in screen.
            TestApp.settleUntil(() -> top(main) instanceof ControllerWrapper && top(main).getView() != null);
            assertTrue(top(main) instanceof ControllerWrapper);
            assertFalse(main.isFinishing());
            List<String> signIn = TestApp.visibleTexts(top(main).getView(), new ArrayList<>());
            System.out.println("Sign-in shows: " + signIn);
            assertTrue(signIn.contains(main.getString(R.string.sing_in)));

            // Signed in there (the service back at its address), the startup goes on to home with
            // the user's service.
            TestApp.contentService();
            // Subscribes before signing in so the service-changed event that follows is caught;
            // catalogue becomes true when that event arrives.
            listening = EventBus.instance.listen(ServiceChangedEvent.class).subscribe(event -> catalogue.set(true));
            ((EditText) main.findViewById(R.id.authorization_user_name_edit)).setText("asha.rao");
            ((EditText) main.findViewById(R.id.authorization_password_edit)).setText("monsoon-42");
            main.findViewById(R.id.authorization_btn_authorize).performClick();
            // btn_yes appears only after the sign-in succeeds, and clicking it ends the sign-in
            // flow.
            TestApp.settleUntil(() -> SignInTest.signedIn("asha.rao") && main.findViewById(R.id.btn_yes) != null);
            main.findViewById(R.id.btn_yes).performClick();
            // The flow's result closes the startup over home; the user's catalogue, when it arrives
            // after that, clears the stacks and opens home again, as after any sign-in (Main hears of
            // it a moment after it is posted).
            TestApp.settleUntil(() -> TestApp.step(main) == OnboardingController.OnboardingStep.Closed && !SignInTest.signInShown(main)
                    && catalogue.get() && !CatalogCache.getCatalog(ServiceLocator.getInstance().getActiveService()).isEmpty()
                    && !CatalogCache.getCatalog(ServiceLocator.getInstance().getActiveService()).isUpdating());
            // A deadline 1000 ms ahead keeps the loop settling for one more second of wall time
            // before the checks.
            long heard = System.currentTimeMillis() + 1000;
            TestApp.settleUntil(() -> System.currentTimeMillis() > heard);
            assertEquals(OnboardingController.OnboardingStep.Closed, TestApp.step(main));
            // The splash is recorded as passed once the startup closes after the sign-in.
            assertTrue(ServiceLocator.getInstance().getUserSettings().preferences.getBoolean("is_splash_passed", false));
            // Home is rebuilt after the catalogue clears the stacks, so this waits again for a
            // root controller and the title's text.
            TestApp.settleUntil(() -> main.getRouter().hasRootController()
                    && TestApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>()).contains("Chennai Morning Times"));
            assertTrue(main.getRouter().getBackstack().get(0).controller() instanceof HomeController);
            assertTrue(SignInTest.signedIn("asha.rao"));
            assertTrue(TestApp.visibleTexts(main.getWindow().getDecorView(), new ArrayList<>()).contains("Chennai Morning Times"));
        } finally {
            // listening is still null if setup failed before the subscription was made.
            if (listening != null) {
                listening.dispose();
            }
            // Tears the activity down even after a failed assertion, then puts the content service
            // back at its address and signs out.
            started.pause().stop().destroy();
            TestApp.contentService();
            new SignInTest().signOut();
        }
        // The device registered again, as the other tests find it.
        TestApp.start();
    }

    /** The reader's titles: the catalogue's favourites of the service in use. */
    static List<Publication> favourites() {
        // A favourites filter over the active service alone; getNewspapers is called with null as
        // its second argument.
        NewspaperFilter favourites = NewspaperFilters.createFavoritesFilter(java.util.Collections.singletonList(ServiceLocator.getInstance().getActiveService()));
        return ServiceLocator.getInstance().getNewspaperProvider().getNewspapers(favourites, null);
    }

    /** The picker's cell of the title, scrolled into view (its cover may have replaced the title's text), or null. */
    static PublicationCell cell(Controller picker, String title) {
        // Each step yields null while the view, grid or adapter is missing, so callers can poll
        // with it.
        RecyclerView grid = picker.getView() == null ? null : picker.getView().findViewById(R.id.oem_onboarding_grid);
        OemOnboardingAdapter adapter = grid == null ? null : (OemOnboardingAdapter) grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof OemOnboardingItem.PublicationItem
                    && title.equals(((OemOnboardingItem.PublicationItem) adapter.getItem(i)).getValue().title)) {
                // Scrolls and settles first, because findViewHolderForAdapterPosition finds only
                // rows that are laid out.
                grid.scrollToPosition(i);
                TestApp.settleUntil(() -> true);
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
                // Only the first item with a matching title is tried, and null comes back if its
                // row is still not laid out.
                return holder == null ? null : (PublicationCell) holder.itemView;
            }
        }
        return null;
    }

    /**
     * Returns the controller of the last transaction on the dialog router's back stack.
     */
    static Controller top(Main main) {
        List<RouterTransaction> dialogs = main.getDialogRouter().getBackstack();
        return dialogs.get(dialogs.size() - 1).controller();
    }
}
