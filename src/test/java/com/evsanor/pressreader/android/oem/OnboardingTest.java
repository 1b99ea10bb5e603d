package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;

import app.di2.ServiceLocator;
import app.publications.onboarding.HomeController;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first start's GDPR consent, which the build's config turns on. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void aFirstStartAsksForTheGdprConsentBeforeHome() {
        // A start before the consent was given, as the first one is.
        SharedPreferences preferences = ServiceLocator.getInstance().getUserSettings().preferences;
        preferences.edit().remove("GdprAccepted").commit();
        TestApp.contentService();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestApp.settleUntil(() -> TestApp.step(main) == OnboardingController.OnboardingStep.GDPR);
        assertEquals(OnboardingController.OnboardingStep.GDPR, TestApp.step(main));
        Dialog consent = ShadowDialog.getLatestDialog();
        List<String> texts = TestApp.visibleTexts(consent.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Consent shows: " + texts);
        assertTrue(texts.contains(main.getString(R.string.gdpr_banner_content)));

        consent.findViewById(R.id.consent_dialog_ok).performClick();
        TestApp.settleUntil(() -> TestApp.step(main) == OnboardingController.OnboardingStep.Closed);
        assertTrue(preferences.getBoolean("GdprAccepted", false));
        assertTrue(main.getRouter().getBackstack().get(0).controller() instanceof HomeController);
    }
}
