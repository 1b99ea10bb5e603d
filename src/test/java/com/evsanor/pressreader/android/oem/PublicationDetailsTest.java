package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.thanthi.dtnext.dtnextapplication.R;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.publications.onboarding.HomeController;
import publications.hub.PublicationDetailsController;

/**
 * A title's details, opened as the reader reaches them: Home's latest-news header menu, then the title
 * picked among the channels. They show its name, its issues from the stand-in and its online stories.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicationDetailsTest {

    @Test
    public void aTitlesDetailsShowItsIssues() {
        Main main = TestApp.start();
        PublicationDetailsController details = openDetails(main, "Chennai Morning Times");
        settleUntil(() -> !issueDates(details).isEmpty());
        List<String> texts = texts(details);
        System.out.println("Details show: " + texts);
        assertTrue(texts.contains("Chennai Morning Times"));
        // ct01's issues, newest first: 2026-12-14, 13, 12, 11 (as many as the grid lays out).
        List<String> dates = issueDates(details);
        assertTrue(dates.toString(), dates.get(0).contains("Dec 14"));
        assertTrue(dates.toString(), dates.size() < 2 || dates.get(1).contains("Dec 13"));

        // Back to Home, as the reader leaves the details.
        main.onBackPressed();
        settleUntil(() -> !(top(main.getDialogRouter()) instanceof PublicationDetailsController));
        assertTrue(!(top(main.getDialogRouter()) instanceof PublicationDetailsController));
        assertTrue(main.getRouter().getBackstack().get(0).controller() instanceof HomeController);
    }

    @Test
    public void aTitlesOnlineStoriesTabShowsItsLatestNews() {
        Main main = TestApp.start();
        PublicationDetailsController details = openDetails(main, "Chennai Morning Times");
        String stories = main.getString(R.string.online_stories);
        settleUntil(() -> texts(details).contains(stories));
        View tab = HubTest.find(details.getView(), stories);
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // The service's latest news under its title, newest issue first: ct01's story of 2026-12-14.
        settleUntil(() -> texts(details).contains("Monsoon rains flood city roads"));
        List<String> texts = texts(details);
        System.out.println("Online stories show: " + texts);
        assertTrue(texts.contains(main.getString(R.string.latest_news)));
        assertTrue(texts.contains("Monsoon rains flood city roads"));
        main.onBackPressed();
        settleUntil(() -> !(top(main.getDialogRouter()) instanceof PublicationDetailsController));
    }

    /** Home's header menu opens the channels; the title picked there opens its details. */
    static PublicationDetailsController openDetails(Main main, String title) {
        HomeController home = ChannelsTest.openHome(main);
        ChannelsTest.openChannels(main, home);
        ChannelsTest.row((RecyclerView) main.findViewById(R.id.oem_channels_list), title).performClick();
        Router dialogs = main.getDialogRouter();
        settleUntil(() -> top(dialogs) instanceof PublicationDetailsController && top(dialogs).getView() != null);
        return (PublicationDetailsController) top(dialogs);
    }

    static com.bluelinelabs.conductor.Controller top(Router router) {
        return router.getBackstackSize() == 0 ? null : router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    static List<String> texts(PublicationDetailsController details) {
        return visibleTexts(details.getView(), new ArrayList<>());
    }

    /** The issue cells' dates ("Mon, Dec 14, 2026"). */
    static List<String> issueDates(PublicationDetailsController details) {
        List<String> dates = new ArrayList<>();
        for (String text : texts(details)) {
            if (text.endsWith(", 2026")) {
                dates.add(text);
            }
        }
        return dates;
    }
}
