package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.articleview.ArticleDetailsFragment;
import app.publications.onboarding.HomeController;

import com.bluelinelabs.conductor.RouterTransaction;

import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import contentservice.ContentService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: launches Main from the manifest, as Android would, against the stand-in
 * content service, and prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    // One service for the class: the app keeps the services it registered, with their addresses,
    // from one test to the next.
    private static ContentService contentService;

    @BeforeClass
    public static void startService() throws IOException {
        contentService = ContentService.start();
    }

    @Before
    public void pointTheAppAtTheService() {
        XmlRequest.serverPaths.put(XmlRequest.serverMode, contentService.url());
    }

    @AfterClass
    public static void stopService() {
        contentService.stop();
    }

    @Test
    public void startupEndsOnTheTabBarAndTheHomeTabOpensHome() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        settleUntil(() -> main.viewModel.getStep().getValue() == OnboardingController.OnboardingStep.Closed);
        List<String> texts = visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Main shows: " + texts);
        assertEquals(OnboardingController.OnboardingStep.Closed, main.viewModel.getStep().getValue());
        assertTrue(texts.contains(main.getString(R.string.navigation_home)));

        main.findViewById(R.id.tab_home).performClick();
        settleUntil(() -> main.getRouter().hasRootController());
        assertTrue(main.getRouter().getBackstack().get(0).controller() instanceof HomeController);
        // The home feed is the service's latest news, below the header rows.
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        settleUntil(() -> feed.getAdapter().getItemCount() > 3);
        feed.scrollToPosition(3);
        settleUntil(() -> true);
        List<String> home = visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Home shows: " + home);
        assertTrue(home.contains("Monsoon rains flood city roads"));
    }

    @Test
    public void aLinkWithAnArticleIdOpensThatArticleFromTheService() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/article?article_id=1001"));
        Main main = Robolectric.buildActivity(Main.class, link).setup().get();
        settleUntil(() -> main.getDialogRouter().getBackstackSize() > 1);
        List<RouterTransaction> dialogs = main.getDialogRouter().getBackstack();
        ArticleDetailsFragment details = (ArticleDetailsFragment) dialogs.get(dialogs.size() - 1).controller();
        assertEquals("1001", details.article.getId());
        List<String> texts = visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Article shows: " + texts);
        assertTrue(texts.contains("Monsoon rains flood city roads"));
    }

    /**
     * Runs the main thread, with its clock, until the screen is ready: the start's requests run on
     * background threads and post their results to the main thread.
     */
    private static void settleUntil(BooleanSupplier ready) {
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

    private static List<String> visibleTexts(View view, List<String> texts) {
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
