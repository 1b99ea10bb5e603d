package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import app.campaign.GiftedIssueCampaignFragment;
import app.di2.ServiceLocator;
import app.tasks2.ServiceHelper;

import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A gift campaign's link opens its screen; the gift itself is refused to the stand-in's reader. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    // The device's registration with Regional Press would outlive the test.
    @After
    public void unregisterFromRegionalPress() {
        Service regional = ServiceLocator.getInstance().getReviewProvider().findByName("regional");
        if (regional != null) {
            ServiceLocator.getInstance().getLoginProvider().deauthorize(regional, false);
        }
    }

    // A gift check: the campaign offers its issue, but the service allocates no gift, and the app
    // says it couldn't get it.
    @Test
    public void aGiftCampaignsLinkShowsTheCampaignAndTheGiftIsRefused() {
        TestApp.start();
        // The link a gift card shares (v1/gifts/{key}/directlink) for the stand-in's campaign 7001.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(TestApp.contentService().url() + "citynews/gifts/7001"));
        Main main = Robolectric.buildActivity(Main.class, link).setup().get();
        TestApp.settleUntil(() -> OrderTest.top(main.getDialogRouter()) instanceof GiftedIssueCampaignFragment
                && ((GiftedIssueCampaignFragment) OrderTest.top(main.getDialogRouter())).campaign != null
                && !((GiftedIssueCampaignFragment) OrderTest.top(main.getDialogRouter())).loading
                && ShadowToast.shownToastCount() >= 2);
        GiftedIssueCampaignFragment campaign = (GiftedIssueCampaignFragment) OrderTest.top(main.getDialogRouter());
        List<String> shown = TestApp.visibleTexts(campaign.getView(), new ArrayList<>());
        System.out.println("Campaign shows: " + shown + ", then: " + ShadowToast.getTextOfLatestToast());
        assertEquals("7001", campaign.campaign.campaignId);
        assertTrue(shown.contains("A gift from City News: the Chennai Morning Times of 14 December"));
        assertFalse(campaign.campaign.allocated);
        assertEquals(main.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast());
        // Leaving the screen lets go of its image-server subscriptions.
        assertTrue(campaign.disposables.size() > 0);
        main.onBackPressed();
        TestApp.settleUntil(() -> !(OrderTest.top(main.getDialogRouter()) instanceof GiftedIssueCampaignFragment));
        assertEquals(0, campaign.disposables.size());

        // A campaign of another service is asked of that service, which the device registers with.
        Intent regional = new Intent(Intent.ACTION_VIEW, Uri.parse(TestApp.contentService().url() + "regional/gifts/7002"));
        Main other = Robolectric.buildActivity(Main.class, regional).setup().get();
        TestApp.settleUntil(() -> OrderTest.top(other.getDialogRouter()) instanceof GiftedIssueCampaignFragment
                && ((GiftedIssueCampaignFragment) OrderTest.top(other.getDialogRouter())).campaign != null);
        GiftedIssueCampaignFragment second = (GiftedIssueCampaignFragment) OrderTest.top(other.getDialogRouter());
        assertEquals("7002", second.campaign.campaignId);
        assertTrue(TestApp.visibleTexts(second.getView(), new ArrayList<>()).contains("Offert par Regional Press : Le Courrier du Sud du 13 decembre"));
        assertEquals("citynews", ServiceHelper.getService().getName());
    }
}
