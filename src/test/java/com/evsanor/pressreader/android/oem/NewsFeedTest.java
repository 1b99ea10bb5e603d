package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;

import androidx.recyclerview.widget.RecyclerView;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's news feed, paged by the service's tokens. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    @Test
    public void scrollingTheNewsFeedToItsEndShowsTheServicesNextPage() {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_home).performClick();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        settleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
        // The service has 21 articles and the feed asks for 18 a page: the last three come
        // with the second page, asked for when the list nears its end.
        settleUntil(() -> {
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            return feed.getAdapter().getItemCount() > 24;
        });
        // The second page's articles, above the end marker.
        int last = feed.getAdapter().getItemCount() - 2;
        List<String> texts = new ArrayList<>();
        for (int position = last - 2; position <= last; position++) {
            feed.scrollToPosition(position);
            settleUntil(() -> true);
            visibleTexts(feed.findViewHolderForAdapterPosition(position).itemView, texts);
        }
        System.out.println("The feed's end shows: " + texts);
        assertTrue(texts.contains("Water tariff debate"));
        assertTrue(texts.contains("Bus fleet renewed"));
    }
}
