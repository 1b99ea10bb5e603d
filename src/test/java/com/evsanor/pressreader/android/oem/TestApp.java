package com.evsanor.pressreader.android.oem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import app.onboarding5.OnboardingIntroController;

import contentservice.ContentService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import urls.ResourceUrl;

/**
 * Starts the app as MainStartTest does, against one stand-in content service for the whole run: the
 * app keeps the services it registered, with their addresses, from one test to the next.
 */
public final class TestApp {

    private static ContentService contentService;

    private TestApp() {
    }

    public static synchronized ContentService contentService() {
        if (contentService == null) {
            try {
                contentService = ContentService.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        XmlRequest.serverPaths.put(XmlRequest.serverMode, contentService.url());
        // The book services are the stand-in's too, under the app's service.
        ResourceUrl.urls.put(ResourceUrl.BOOK_SERVICES.resourceName, contentService.url() + "citynews/");
        return contentService;
    }

    /**
     * Launches Main from the manifest and runs the main thread until the startup closes; on a first
     * start, it agrees to the GDPR consent that shows over the splash, with the dialog's OK button,
     * and leaves the intro that follows with its "Maybe later" button.
     */
    public static Main start() {
        contentService();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        settleUntil(() -> step(main) == OnboardingController.OnboardingStep.Closed
                || step(main) == OnboardingController.OnboardingStep.GDPR);
        if (step(main) == OnboardingController.OnboardingStep.GDPR) {
            ShadowDialog.getLatestDialog().findViewById(R.id.consent_dialog_ok).performClick();
            settleUntil(() -> step(main) == OnboardingController.OnboardingStep.Closed || intro(main) != null);
        }
        if (intro(main) != null) {
            intro(main).getView().findViewById(R.id.btn_maybe_later).performClick();
            settleUntil(() -> step(main) == OnboardingController.OnboardingStep.Closed && intro(main) == null);
        }
        return main;
    }

    static OnboardingController.OnboardingStep step(Main main) {
        return main.viewModel.getStep().getValue();
    }

    /** The onboarding intro on top of the dialog stack, or null. */
    static OnboardingIntroController intro(Main main) {
        int size = main.getDialogRouter().getBackstackSize();
        Object top = size == 0 ? null : main.getDialogRouter().getBackstack().get(size - 1).controller();
        return top instanceof OnboardingIntroController ? (OnboardingIntroController) top : null;
    }

    /** Registers a device with a service of the stand-in through the app's XmlRequest, as XmlRequestTest does. */
    public static Service register(String serviceName, String device) throws Exception {
        contentService();
        XmlRequest request = new XmlRequest("register-device", false, true);
        request.body = "<service-name>" + serviceName + "</service-name><authentication><user-name>" + device
                + "</user-name></authentication>";
        request.execute(null, null, 5000);
        Service service = new Service();
        service.name = request.response.getChild("service-name").value;
        service.url = request.response.getChild("service-url").value;
        service.userName = request.response.getChild("user-name").value;
        service.activationNumber = request.response.getChild("activation-number").value;
        return service;
    }

    /**
     * Runs the main thread, with its clock, until the condition holds: requests run on background
     * threads and post their results to the main thread.
     */
    public static void settleUntil(BooleanSupplier ready) {
        for (int i = 0; i < 300 && !ready.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    public static List<String> visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
        return texts;
    }
}
