package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;

import app.di2.ServiceLocator;
import app.onboarding2.OnboardingFragment;
import app.onboarding5.OnboardingIntroController;
import app.publications.onboarding.HomeController;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first start's GDPR consent and onboarding intro, which the build's config turns on. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void aFirstStartAsksForTheGdprConsentAndThenShowsTheIntro() {
        // A start before the splash was passed and the consent given, with the intro pending, as the
        // first one is.
        SharedPreferences preferences = ServiceLocator.getInstance().getUserSettings().preferences;
        preferences.edit().remove("GdprAccepted").remove("is_splash_passed")
                .putBoolean("need_show_onboarding_intro", true).commit();
        TestApp.contentService();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestApp.settleUntil(() -> TestApp.step(main) == OnboardingController.OnboardingStep.GDPR);
        assertEquals(OnboardingController.OnboardingStep.GDPR, TestApp.step(main));
        Dialog consent = ShadowDialog.getLatestDialog();
        List<String> texts = TestApp.visibleTexts(consent.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Consent shows: " + texts);
        assertTrue(texts.contains(main.getString(R.string.gdpr_banner_content)));

        consent.findViewById(R.id.consent_dialog_ok).performClick();
        TestApp.settleUntil(() -> TestApp.intro(main) != null);
        assertTrue(preferences.getBoolean("GdprAccepted", false));
        List<String> intro = TestApp.visibleTexts(TestApp.intro(main).getView(), new ArrayList<>());
        System.out.println("Intro shows: " + intro);
        assertTrue(intro.contains(main.getString(R.string.onboarding_intro_choose)));

        TestApp.intro(main).getView().findViewById(R.id.btn_maybe_later).performClick();
        TestApp.settleUntil(() -> TestApp.step(main) == OnboardingController.OnboardingStep.Closed);
        assertNull(TestApp.intro(main));
        assertTrue(main.getRouter().getBackstack().get(0).controller() instanceof HomeController);
    }

    @Test
    public void backingOutOfTheConsentLeavesTheAppWithoutIt() {
        SharedPreferences preferences = ServiceLocator.getInstance().getUserSettings().preferences;
        preferences.edit().remove("GdprAccepted").remove("is_splash_passed").commit();
        TestApp.contentService();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestApp.settleUntil(() -> TestApp.step(main) == OnboardingController.OnboardingStep.GDPR);
        ShadowDialog.getLatestDialog().onBackPressed();
        TestApp.settleUntil(main::isFinishing);
        assertTrue(main.isFinishing());
        assertFalse(preferences.getBoolean("GdprAccepted", false));
        // The consent as the other tests' starts leave it.
        preferences.edit().putBoolean("GdprAccepted", true).commit();
    }

    @Test
    public void theIntrosChooseButtonOpensThePublicationsPickerOverTheIntro() {
        // A start with the consent given and the intro still pending.
        SharedPreferences preferences = ServiceLocator.getInstance().getUserSettings().preferences;
        preferences.edit().putBoolean("GdprAccepted", true).putBoolean("need_show_onboarding_intro", true).commit();
        TestApp.contentService();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestApp.settleUntil(() -> TestApp.intro(main) != null);
        OnboardingIntroController intro = TestApp.intro(main);
        intro.getView().findViewById(R.id.btn_onboarding_intro_choose).performClick();
        TestApp.settleUntil(() -> top(main) instanceof OnboardingFragment);
        assertTrue(top(main) instanceof OnboardingFragment);
        // The intro hears the picker's result.
        assertEquals(intro, top(main).getTargetController());
        System.out.println("Picker shows: " + TestApp.visibleTexts(top(main).getView(), new ArrayList<>()));
    }

    static Controller top(Main main) {
        List<RouterTransaction> dialogs = main.getDialogRouter().getBackstack();
        return dialogs.get(dialogs.size() - 1).controller();
    }
}
