package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdFramework;

import app.articles.interstitial.ArticlesViewModel;
import app.di2.ServiceLocator;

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
    public void theInterstitialComesAfterTheSecondArticleThenEveryFifthAtMostTwiceASession() {
        TestApp.start();
        ArticlesViewModel model = new ArticlesViewModel(ServiceLocator.getInstance().analyticsTracker,
                new AdFramework(ServiceLocator.getInstance().applicationContext));
        List<Integer> asked = new ArrayList<>();
        model.adVisibleData.observeForever(visible -> asked.add(model.articlesOpened));
        for (int i = 0; i < 20; i++) {
            model.onArticleOpened();
        }
        assertEquals(List.of(2, 7), asked);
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
