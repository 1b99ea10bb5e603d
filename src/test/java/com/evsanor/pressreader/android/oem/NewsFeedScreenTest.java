/*
 * Drives the app from its start to the home tab, taps the label in the sticky header, and waits
 * until the dialog router's top controller is a news feed controller. It then pulls the feed view
 * out of that screen and checks that one of its laid-out rows shows a known headline. Every step
 * waits with settleUntil, because each screen loads asynchronously after the click that opens it.
 */
package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.articleview.NewsFeedController;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "See all" on the home screen's latest news opens the news feed screen with the service's home feed. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedScreenTest {

    @Test
    public void seeAllOfTheLatestNewsOpensTheNewsFeed() {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_home).performClick();
        settleUntil(() -> main.findViewById(R.id.sticky_header) != null);
        main.findViewById(R.id.sticky_header).findViewById(R.id.label).performClick();
        Router dialogs = main.getDialogRouter();
        settleUntil(() -> top(dialogs) instanceof NewsFeedController);
        // The feed is taken as the last child of the flow view found under the webview id, and the
        // cast depends on that layout.
        NativePelriDor flow = ((NewsFeedController) top(dialogs)).getView().findViewById(R.id.webview);
        HomeFeedView feed = (HomeFeedView) flow.getChildAt(flow.getChildCount() - 1);
        // Waits first for more than three adapter items and then for attached rows, because the
        // loop below reads only the RecyclerView's laid-out children.
        settleUntil(() -> feed.adapter != null && feed.adapter.getItemCount() > 3);
        settleUntil(() -> feed.recyclerView.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < feed.recyclerView.getChildCount(); i++) {
            visibleTexts(feed.recyclerView.getChildAt(i), texts);
        }
        System.out.println("The news feed shows: " + texts);
        assertTrue(texts.contains("Monsoon rains flood city roads"));
    }

    /**
     * Returns null on an empty back stack, so the wait above can poll before anything has been
     * pushed.
     */
    static Object top(Router router) {
        return router.getBackstackSize() == 0 ? null
                : router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }
}
