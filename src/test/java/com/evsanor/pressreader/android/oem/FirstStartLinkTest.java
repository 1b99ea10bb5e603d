/*
 * Removes every service the app holds, so Main starts as though no device were registered, and
 * launches it with a view link carrying article_id. The test waits until onboarding has closed and
 * an article screen tops the dialog router. It then settles for a further run of rounds so that
 * later registration events can happen. Finally it checks that the same article is still shown,
 * with id 1001 and its headline.
 */
package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.articleview.ArticleDetailsFragment;
import app.core.ServiceRepository;
import app.di2.ServiceLocator;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A link with article_id on the very first start, before any device is registered, shows that article. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartLinkTest {

    @Test
    public void aLinkOnTheFirstStartShowsItsArticle() {
        TestApp.contentService();
        // No device registered yet: the app holds no service (the next start registers the device again).
        ServiceRepository services = ServiceLocator.getInstance().getServiceRepository();
        // Loops over a copy, because removeService changes the repository while the loop is still
        // running.
        for (Service service : new ArrayList<>(services.getAll())) {
            services.removeService(service.name, false);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/article?article_id=1001"));
        Main main = Robolectric.buildActivity(Main.class, link).setup().get();
        // Needs both conditions: onboarding may close before the article opens, and an article
        // could show while onboarding still runs.
        settleUntil(() -> main.viewModel.getStep().getValue() == OnboardingController.OnboardingStep.Closed
                && top(main) instanceof ArticleDetailsFragment);
        // The registration's later events don't take the article away.
        int[] rounds = {0};
        // The counter is an array because a lambda can capture only effectively final locals; the
        // condition stays false for its first 30 checks, so settling goes on that long.
        settleUntil(() -> ++rounds[0] > 30);
        assertTrue(top(main) instanceof ArticleDetailsFragment);
        assertEquals("1001", ((ArticleDetailsFragment) top(main)).article.getId());
        List<String> texts = visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("First start shows: " + texts);
        assertTrue(texts.contains("Monsoon rains flood city roads"));
    }

    /**
     * Gives the controller at the top of the dialog router's backstack, or null when the backstack
     * is empty.
     */
    static Object top(Main main) {
        int size = main.getDialogRouter().getBackstackSize();
        return size == 0 ? null : main.getDialogRouter().getBackstack().get(size - 1).controller();
    }
}
