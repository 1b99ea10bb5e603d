package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.articleview.ArticleDetailsFragment;
import app.core.NetworkUtils;
import app.publications.onboarding.HomeController;

import com.bluelinelabs.conductor.RouterTransaction;

import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import contentservice.ContentService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The start command: launches Main from the manifest, as Android would, against the stand-in
 * content service, and prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    // One service for the run (TestApp): the app keeps the services it registered, with their
    // addresses, from one test to the next.
    private static ContentService contentService;

    @BeforeClass
    public static void startService() {
        contentService = TestApp.contentService();
    }

    @Before
    public void pointTheAppAtTheService() {
        XmlRequest.serverPaths.put(XmlRequest.serverMode, contentService.url());
    }

    @Test
    public void startupEndsOnHomeAndTheTabBarAndTheHomeTabOpensHome() {
        // On a first start, TestApp agrees to the GDPR consent over the splash.
        Main main = TestApp.start();
        List<String> texts = visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Main shows: " + texts);
        assertEquals(OnboardingController.OnboardingStep.Closed, main.viewModel.getStep().getValue());
        assertTrue(texts.contains(main.getString(R.string.navigation_home)));
        // The home screen shows once the startup closes, before any tab is tapped.
        assertTrue(main.getRouter().getBackstack().get(0).controller() instanceof HomeController);

        main.findViewById(R.id.tab_home).performClick();
        settleUntil(() -> main.getRouter().hasRootController());
        assertTrue(main.getRouter().getBackstack().get(0).controller() instanceof HomeController);
        // The home feed is the service's latest news, below the header rows.
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        settleUntil(() -> {
            feed.scrollToPosition(3);
            return visibleTexts(main.getWindow().getDecorView(), new ArrayList<>()).contains("Monsoon rains flood city roads");
        });
        List<String> home = visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Home shows: " + home);
        assertTrue(home.contains("Monsoon rains flood city roads"));
        // The latest news have a header of their own.
        assertTrue(home.contains(main.getString(R.string.latest_news)));
    }

    /**
     * On the Wi-Fi of the service's sponsored place, the start asks for the hotspot status and its
     * button shows. The app reads the network through the context it started with.
     */
    @Test
    public void theHotspotButtonShowsAtASponsoredPlace() {
        WifiManager wifiManager = (WifiManager) NetworkUtils.appContext.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) NetworkUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiInfo before = wifiManager.getConnectionInfo();
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        WifiInfo library = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(library).setSSID("Library guests");
        Shadows.shadowOf(library).setBSSID("02:1a:11:f0:5c:01");
        Shadows.shadowOf(wifiManager).setConnectionInfo(library);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        try {
            Main main = TestApp.start();
            View button = main.findViewById(R.id.hotspot_button);
            settleUntil(() -> button.isShown());
            assertTrue(button.isShown());
            // A tap shows the place's sponsorship, its zone name and message; a tap on OK closes it.
            android.app.Dialog shown = ShadowDialog.getLatestDialog();
            button.performClick();
            settleUntil(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
            List<String> texts = visibleTexts(popup.getWindow().getDecorView(), new ArrayList<>());
            System.out.println("Hotspot shows: " + texts);
            assertTrue(texts.contains("Connemara Public Library"));
            assertTrue(texts.contains("Your newspapers, brought to you by Connemara Public Library"));
            popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settleUntil(() -> !popup.isShowing());
            assertFalse(popup.isShowing());
        } finally {
            Shadows.shadowOf(wifiManager).setConnectionInfo(before);
            Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    @Test
    public void aLinkWithAnArticleIdOpensThatArticleFromTheService() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/article?article_id=1001"));
        Main main = Robolectric.buildActivity(Main.class, link).setup().get();
        settleUntil(() -> main.getDialogRouter().getBackstackSize() > 1);
        List<RouterTransaction> dialogs = main.getDialogRouter().getBackstack();
        ArticleDetailsFragment details = (ArticleDetailsFragment) dialogs.get(dialogs.size() - 1).controller();
        assertEquals("1001", details.article.getId());
        List<String> texts = visibleTexts(main.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Article shows: " + texts);
        assertTrue(texts.contains("Monsoon rains flood city roads"));
    }
}
