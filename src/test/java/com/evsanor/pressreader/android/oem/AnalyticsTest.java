/*
 * Opens an article through a view intent whose link carries article_id=1002, then checks that the
 * log records the article's text screen under the "Analytics" tag. A log backend keeps only
 * messages with that tag, in arrival order. It is added before the intent and removed in a finally
 * block. The test waits until the dialog router's top controller is the article details fragment,
 * then expects the message "screen_PR_Article_Text " followed by that article's slug.
 */
package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.articleview.ArticleDetailsFragment;

import com.bluelinelabs.conductor.Controller;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Analytics: what the reader does reaches the trackers. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void readingALinkedArticleHandsItsTextScreenToTheTrackers() {
        Main main = TestApp.start();
        List<String> events = new ArrayList<>();
        // Collects only messages tagged "Analytics"; the other fields are ignored.
        Logger2.Backend backend = (priority, tag, message, error) -> {
            if ("Analytics".equals(tag)) {
                events.add(message);
            }
        };
        Logger2.addBackend(backend);
        try {
            main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/article?article_id=1002")));
            settleUntil(() -> top(main) instanceof ArticleDetailsFragment);
            ArticleDetailsFragment details = (ArticleDetailsFragment) top(main);
            // Passing the collected events as the failure message prints every captured message
            // when the slug does not match.
            assertTrue(events.toString(), events.contains("screen_PR_Article_Text " + details.article.buildSlug()));
        } finally {
            // Removal sits in finally so that a failed wait or assertion still unregisters the
            // backend.
            Logger2.backends.remove(backend);
        }
    }

    private static Controller top(Main main) {
        int size = main.getDialogRouter().getBackstackSize();
        // Returns null on an empty backstack instead of calling get(-1). The wait's instanceof
        // check then just stays false.
        return size == 0 ? null : main.getDialogRouter().getBackstack().get(size - 1).controller();
    }
}
