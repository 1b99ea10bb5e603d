package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import app.articleview.AboutController;
import app.articleview.SettingsFragment;
import app.di2.ServiceLocator;
import app.home.MoreController;
import app.home.MyLibraryFragment;
import app.publications.onboarding.HomeController;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.thanthi.dtnext.dtnextapplication.R;

import deviceid.AppConfig;

import menu.MenuItem2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The tab bar's library and More tabs, from Main's start, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTabTest {

    private static Controller top(Router router) {
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    private static List<String> texts(View view) {
        return visibleTexts(view, new ArrayList<>());
    }

    /** The row of the open popup menu whose text is text, tapped. */
    private static void tapPopupRow(String text) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView() instanceof ListView ? (ListView) popup.getContentView()
                : (ListView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (text.equals(((MenuItem2) rows.getAdapter().getItem(i)).title)) {
                rows.performItemClick(null, i, rows.getItemIdAtPosition(i));
                settleUntil(() -> true);
                return;
            }
        }
        throw new AssertionError(text + " not in the menu");
    }

    @Test
    public void theLibraryTabShowsTheEmptyLibraryWithItsEditAndCleanUp() {
        Main main = TestApp.start();
        assertTrue(top(main.getRouter()) instanceof HomeController);

        main.findViewById(R.id.tab_my_library).performClick();
        settleUntil(() -> top(main.getRouter()) instanceof MyLibraryFragment);
        View library = top(main.getRouter()).getView();
        settleUntil(() -> library.findViewById(R.id.downloads_placeholder).getVisibility() == View.VISIBLE
                && library.findViewById(R.id.downloads_recycler_view).getVisibility() == View.GONE);
        List<String> shown = texts(library);
        System.out.println("Library shows: " + shown);
        assertTrue(shown.contains(main.getString(R.string.my_library_empty)));
        assertEquals(View.GONE, library.findViewById(R.id.toolbar).getVisibility());

        // Edit shows the selection's actions.
        library.findViewById(R.id.menu).performClick();
        settleUntil(() -> true);
        tapPopupRow(main.getString(R.string.edit));
        assertEquals(View.VISIBLE, library.findViewById(R.id.toolbar).getVisibility());

        // Clean up keeps back issues for the days picked.
        library.findViewById(R.id.menu).performClick();
        settleUntil(() -> true);
        tapPopupRow(main.getString(R.string.pref_cleanup));
        AlertDialog cleanup = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = cleanup.getListView();
        options.performItemClick(options.getChildAt(3), 3, options.getItemIdAtPosition(3));
        settleUntil(() -> true);
        assertEquals(7, ServiceLocator.getInstance().getUserSettings().getCleanupDays());
    }

    @Test
    public void theMoreTabShowsTheHubWhoseEntriesOpenTheirScreens() {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_more).performClick();
        settleUntil(() -> top(main.getRouter()) instanceof MoreController);
        MoreController more = (MoreController) top(main.getRouter());
        List<String> shown = texts(more.getView());
        System.out.println("More shows: " + shown);
        assertTrue(shown.containsAll(List.of(main.getString(R.string.my_account), main.getString(R.string.more_settings),
                main.getString(R.string.more_about), main.getString(R.string.more_send_us_feedback),
                main.getString(R.string.sing_in))));
        Router child = MoreController.requireChildRouter(more);

        more.getView().findViewById(R.id.button_about).performClick();
        settleUntil(() -> top(child) instanceof AboutController);
        assertTrue(texts(top(child).getView()).contains(AppConfig.appName));

        more.getView().findViewById(R.id.button_settings).performClick();
        settleUntil(() -> top(child) instanceof SettingsFragment);

        more.getView().findViewById(R.id.button_feedback).performClick();
        settleUntil(() -> true);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertTrue(texts(feedback.getWindow().getDecorView()).contains(main.getString(R.string.more_send_us_feedback)));
    }
}
