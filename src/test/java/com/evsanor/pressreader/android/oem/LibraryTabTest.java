package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import app.articleview.AboutController;
import app.articleview.SettingsFragment;
import app.db.IssueDb;
import app.di2.ServiceLocator;
import app.home.MoreController;
import app.home.MyLibraryFragment;
import app.home.OrderFragment;
import app.publications.onboarding.HomeController;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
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
        // Yes opens the mail to the support address with the app's logs attached.
        ((AlertDialog) feedback).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> true);
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(List.of(ServiceLocator.getInstance().getAppSettings().features.csEmail),
                List.of(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }

    @Test
    public void downloadingAnIssueForAnUnpaidReaderEndsAtTheInactiveSubscriptionRefusal() {
        Main main = TestApp.start();
        Publication title = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(null, "ct02");
        ServiceLocator.getInstance().getNavigationController().openIssue(main.getDialogRouter(), "ct02", title.latestIssueDate);
        settleUntil(() -> top(main.getDialogRouter()) instanceof OrderFragment && top(main.getDialogRouter()).getView() != null);
        View issue = top(main.getDialogRouter()).getView();
        System.out.println("Issue shows: " + texts(issue));
        int libraryItems = ServiceLocator.getInstance().getLibraryProvider().getItems().size();

        issue.findViewById(R.id.order_btn_ok).performClick();
        // The refusal, among the dialogs that show (the app may show others of its own meanwhile).
        String inactive = main.getString(R.string.dlg_inactive_subscription);
        settleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains(inactive)));
        Dialog refusal = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains(inactive)).findFirst().orElse(ShadowDialog.getLatestDialog());
        List<String> shown = texts(refusal.getWindow().getDecorView());
        System.out.println("Refusal shows: " + shown);
        assertTrue(shown.contains(main.getString(R.string.dlg_inactive_subscription)));
        assertEquals(libraryItems, ServiceLocator.getInstance().getLibraryProvider().getItems().size());
    }

    @Test
    public void readingPastTheFirstPageKeepsThePositionAndRecordsTheOpenTimeOnce() {
        TestApp.start();
        SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();
        ContentValues row = new ContentValues();
        row.put("issue_id", "ct0220261215");
        row.put("cid", "ct02");
        LibraryItem item = new LibraryItem();
        item.rowId = db.insert("my_library_items", null, row);
        item.issueId = "ct0220261215";
        String page = "select current_page_number from my_library_items where ROWID = " + item.rowId;

        item.setCurrentPageNumber(1);
        settleUntil(() -> count(db, page + " and current_page_number = 1") == 1);
        assertEquals(null, IssueDb.getStats(item.issueId));

        item.setCurrentPageNumber(3);
        settleUntil(() -> count(db, page + " and current_page_number = 3") == 1 && IssueDb.getStats(item.issueId) != null);
        item.setCurrentPageNumber(4);
        settleUntil(() -> count(db, page + " and current_page_number = 4") == 1);
        assertEquals(1, count(db, "select open_time from my_library_stats where issue_id = 'ct0220261215'"));
    }

    private static int count(SQLiteDatabase db, String query) {
        try (Cursor cursor = db.rawQuery(query, null)) {
            return cursor.getCount();
        }
    }
}
