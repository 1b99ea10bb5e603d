package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.Resource;
import app.homefeed2.SectionHeaderViewHolder;
import app.publications.onboarding.HomeController;

import com.bluelinelabs.conductor.Router;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import publications.hub.PublicationDetailsController;

/** Picking a channel: the home feed's RSS menu opens the channels, and a picked channel opens its publication. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Test
    public void theRssMenuListsTheChannelsAndPickingOneOpensItsPublication() {
        // The build's feed is the publications' RSS feed, whose channels the home screen loads.
        Main main = TestApp.start();
        HomeController home = openHome(main);
        openChannels(main, home);
        RecyclerView list = main.findViewById(R.id.oem_channels_list);
        List<String> texts = visibleTexts(list, new ArrayList<>());
        System.out.println("Channels show: " + texts);
        assertEquals(List.of("Sources", "Chennai Morning Times", "Madras Business Daily"), texts);

        row(list, "Madras Business Daily").performClick();
        Router dialogs = main.getDialogRouter();
        settleUntil(() -> !(dialogs.getBackstack().get(dialogs.getBackstackSize() - 1).controller() instanceof popup.PopupViewController));
        app.articleview.BaseController opened = (app.articleview.BaseController) dialogs.getBackstack().get(dialogs.getBackstackSize() - 1).controller();
        System.out.println("Picked channel opens: " + opened.getClass().getSimpleName() + " " + opened.getArgs());
        assertTrue(opened instanceof PublicationDetailsController);
        assertEquals("ct02", opened.getArgs().getString("CID"));
    }

    /** Home refreshes on an account change, and its title lists' cache still hears service and account changes after. */
    @Test
    public void homesTitleCacheStillHearsChangesAfterARefresh() {
        Main main = TestApp.start();
        HomeController home = openHome(main);
        app.search.FilterCatalog cache = ((app.hub.catalog.PublicationsViewModel) home.model).catalogLoader;
        int listening = cache.disposables.size();
        bus.EventBus.instance.post(new events.AccountChangedEvent(app.tasks2.ServiceHelper.getService(), null));
        settleUntil(() -> cache.loads.size() == 0);
        assertEquals(4, listening);
        assertEquals(listening, cache.disposables.size());
    }

    static HomeController openHome(Main main) {
        main.findViewById(R.id.tab_home).performClick();
        settleUntil(() -> main.getRouter().hasRootController());
        HomeController home = (HomeController) main.getRouter().getBackstack().get(0).controller();
        // The RSS feed's channels (their cids) load with the home screen.
        settleUntil(() -> home.model.getRssFeed().getValue() instanceof Resource.Success);
        return home;
    }

    /** Taps the RSS section's menu icon, which shows once the feed has more than one channel. */
    static void openChannels(Main main, HomeController home) {
        RecyclerView feed = home.getView().findViewById(R.id.recycler_view);
        settleUntil(() -> rssMenu(feed) != null);
        rssMenu(feed).performClick();
        settleUntil(() -> main.findViewById(R.id.oem_channels_list) != null
                && ((RecyclerView) main.findViewById(R.id.oem_channels_list)).getChildCount() > 1);
    }

    /** The menu icon of the RSS section's header, the list's third row (HubAdapter), once it shows. */
    static View rssMenu(RecyclerView feed) {
        RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(2);
        return holder instanceof SectionHeaderViewHolder && ((SectionHeaderViewHolder) holder).getImageView().isShown()
                ? ((SectionHeaderViewHolder) holder).getImageView() : null;
    }

    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
