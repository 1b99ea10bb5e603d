package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.HubTest.openHub;
import static com.evsanor.pressreader.android.oem.HubTest.texts;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;

import app.di2.ServiceLocator;
import com.thanthi.dtnext.dtnextapplication.R;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import publications.hub.LocalStoreHubController;
import publications.hub.PublicationDetailsController;

/**
 * A title's details (what Home's newspapers "See all" opens for a single title, and a subscription's
 * title row): its name and its issues from the stand-in. A title tapped in the hub offers auto-download
 * and opens its newspaper (LibraryTabTest), so the details open here with the app's navigation call.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicationDetailsTest {

    @Test
    public void aTitlesDetailsShowItsIssues() {
        Main main = openHub();
        ServiceLocator.getInstance().getNavigationController().openPublication(main.getRouter(), "ct01", "Chennai Morning Times");
        settleUntil(() -> !issueDates(main).isEmpty());
        List<String> texts = texts(main);
        System.out.println("Details show: " + texts);
        assertTrue(main.getRouter().getBackstack().get(main.getRouter().getBackstackSize() - 1).controller() instanceof PublicationDetailsController);
        assertTrue(texts.contains("Chennai Morning Times"));
        // ct01's issues, newest first: 2026-12-14, 13, 12, 11 (as many as the grid lays out).
        List<String> dates = issueDates(main);
        assertTrue(dates.toString(), dates.get(0).contains("Dec 14"));
        assertTrue(dates.toString(), dates.size() < 2 || dates.get(1).contains("Dec 13"));

        // Back to the hub, as the reader leaves the details.
        main.onBackPressed();
        settleUntil(() -> main.getRouter().getBackstackSize() == 1);
        assertTrue(main.getRouter().getBackstack().get(0).controller() instanceof LocalStoreHubController);
    }

    @Test
    public void aTitlesOnlineStoriesTabShowsItsLatestNews() {
        Main main = openHub();
        ServiceLocator.getInstance().getNavigationController().openPublication(main.getRouter(), "ct01", "Chennai Morning Times");
        String stories = main.getString(R.string.online_stories);
        settleUntil(() -> texts(main).contains(stories));
        HubTest.click(main, stories);
        // The service's latest news under its title, newest issue first: ct01's story of 2026-12-14.
        settleUntil(() -> texts(main).contains("Monsoon rains flood city roads"));
        List<String> texts = texts(main);
        System.out.println("Online stories show: " + texts);
        assertTrue(texts.contains(main.getString(R.string.latest_news)));
        assertTrue(texts.contains("Monsoon rains flood city roads"));
        main.onBackPressed();
        settleUntil(() -> main.getRouter().getBackstackSize() == 1);
    }

    /** The issue cells' dates ("Mon, Dec 14, 2026"). */
    static List<String> issueDates(Main main) {
        List<String> dates = new ArrayList<>();
        for (String text : texts(main)) {
            if (text.endsWith(", 2026")) {
                dates.add(text);
            }
        }
        return dates;
    }
}
