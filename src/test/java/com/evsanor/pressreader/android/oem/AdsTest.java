package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.articleview.ArticleDetailsViewController;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ads: the build's ad units give the home feed its banner slots and the articles pager its interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void theHomeFeedPlacesItsBannerSlotsAndTheAdStandInLeavesThemEmpty() {
        Main main = openHome();
        for (int id : new int[] {R.id.banner_holder, R.id.banner_holder_bottom}) {
            FrameLayout holder = main.findViewById(id);
            assertEquals(1, holder.getChildCount());
            ViewGroup banner = (ViewGroup) holder.getChildAt(0);
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals(0, banner.getChildCount());
        }
    }

    @Test
    public void movingThroughArticlesOpenedFromAHomeCardAsksForTheInterstitialAfterTheSecondThenEveryFifth() {
        Main main = TestApp.start();
        // The pager moves through the home feed's loaded articles: the card opens once those of all 12 moves are in.
        ArticleDetailsViewController reader = ArticleReadingTest.openCard(main, 3, 12);
        FrameLayout adFrame = reader.articlesView.findViewById(R.id.adFrame);
        // Each ask places the ad stand-in's interstitial view in the frame; the stand-in fills none.
        List<Integer> asked = new ArrayList<>();
        for (int moves = 1; moves <= 12; moves++) {
            int before = adFrame.getChildCount();
            String current = reader.articlesView.getCurrentArticle().getId();
            reader.articlesView.nextMenuItem.getActionView().performClick();
            settleUntil(() -> !current.equals(reader.articlesView.getCurrentArticle().getId()));
            if (adFrame.getChildCount() > before) {
                asked.add(moves);
            }
        }
        // The build's unit: first after 2 articles, then every 5, at most twice a session.
        assertEquals(List.of(2, 7), asked);
        // The ad's spinner, the one the ad code's lookup finds (not an article's own), shows only while the ad code shows it: the stand-in's loads fail before that.
        ViewGroup pager = (ViewGroup) reader.articlesView.recyclerView.getParent();
        View spinner = reader.articlesView.findViewById(R.id.progress);
        assertEquals(pager, spinner.getParent());
        assertEquals(View.GONE, spinner.getVisibility());
    }

    private static Main openHome() {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_home).performClick();
        settleUntil(() -> main.getRouter().hasRootController());
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        settleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
        feed.scrollToPosition(3);
        settleUntil(() -> true);
        return main;
    }
}
