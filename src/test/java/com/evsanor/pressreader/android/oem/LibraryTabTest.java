/*
 * Drives the app under Robolectric from TestApp.start(), taps the tab bar's library and More tabs,
 * and checks what the screens show and what the app stores, sends or refuses. Each test finds the
 * screen in front with top, on Main's router or on More's child router. It reads screen text
 * through visibleTexts and waits on settleUntil conditions between taps. State is shared through
 * ServiceLocator's singleton providers and the feed database. Tests that add library items,
 * subscriptions, settings or preference keys remove or restore them before they end. Popup menu
 * rows are tapped by their titles, and dialogs are picked out of all those shown.
 */
package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import accounts.AccountDetailsController;

import app.articleview.AboutController;
import app.articleview.SettingsFragment;
import app.calendar.CalendarPopup;
import app.db.IssueDb;
import app.di2.ServiceLocator;
import app.home.MoreController;
import app.home.MyLibraryFragment;
import app.home.OrderFragment;
import app.navigation2.ActivityRegistry;
import app.publications.onboarding.HomeController;
import app.subscription2.SubscriptionManager;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.thanthi.dtnext.dtnextapplication.R;

import menu.MenuItem2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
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
        // The controller of the last backstack transaction, which is the one on screen. The router
        // needs at least one transaction, or get(-1) throws IndexOutOfBoundsException.
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    private static List<String> texts(View view) {
        // Passes a fresh list on each call, so texts from an earlier view never mix into this
        // result.
        return visibleTexts(view, new ArrayList<>());
    }

    /** The row of the open popup menu whose text is text, tapped. */
    private static void tapPopupRow(String text) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is either the ListView itself or a group whose first child is the
        // list; any other layout fails the cast with ClassCastException.
        ListView rows = popup.getContentView() instanceof ListView ? (ListView) popup.getContentView()
                : (ListView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Adapter items must be MenuItem2, and rows match on their title by exact equality, so
            // the caller passes the localized string from resources.
            if (text.equals(((MenuItem2) rows.getAdapter().getItem(i)).title)) {
                // The click goes through the list's item-click path with no row view, which is
                // enough for the menu's listener to act on position i.
                rows.performItemClick(null, i, rows.getItemIdAtPosition(i));
                // Waits with a condition that holds at once, the same pattern used after each tap
                // whose effect is checked next.
                settleUntil(() -> true);
                return;
            }
        }
        // Reached only when no row's title matches, so the failure names the missing entry.
        throw new AssertionError(text + " not in the menu");
    }

    @Test
    public void theLibraryTabShowsTheEmptyLibraryWithItsEditAndCleanUp() {
        Main main = TestApp.start();
        assertTrue(top(main.getRouter()) instanceof HomeController);

        main.findViewById(R.id.tab_my_library).performClick();
        // The library screen replaces Home as the top of Main's router once the tab's click is
        // handled.
        settleUntil(() -> top(main.getRouter()) instanceof MyLibraryFragment);
        View library = top(main.getRouter()).getView();
        // An empty library shows the placeholder and hides the list. Both must hold before the
        // texts are read, or the read could catch the screen mid-load.
        settleUntil(() -> library.findViewById(R.id.downloads_placeholder).getVisibility() == View.VISIBLE
                && library.findViewById(R.id.downloads_recycler_view).getVisibility() == View.GONE);
        List<String> shown = texts(library);
        System.out.println("Library shows: " + shown);
        assertTrue(shown.contains(main.getString(R.string.my_library_empty)));
        // The selection toolbar stays hidden until Edit is chosen.
        assertEquals(View.GONE, library.findViewById(R.id.toolbar).getVisibility());

        // Edit shows the selection's actions.
        library.findViewById(R.id.menu).performClick();
        settleUntil(() -> true);
        tapPopupRow(main.getString(R.string.edit));
        assertEquals(View.VISIBLE, library.findViewById(R.id.toolbar).getVisibility());

        // Clean up keeps back issues for the days picked.
        int cleanupDays = ServiceLocator.getInstance().getUserSettings().getCleanupDays();
        library.findViewById(R.id.menu).performClick();
        settleUntil(() -> true);
        tapPopupRow(main.getString(R.string.pref_cleanup));
        AlertDialog cleanup = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = cleanup.getListView();
        // Taps the fourth option (position 3), passing its row view, which the assertion below
        // expects to store 7 days.
        options.performItemClick(options.getChildAt(3), 3, options.getItemIdAtPosition(3));
        settleUntil(() -> true);
        assertEquals(7, ServiceLocator.getInstance().getUserSettings().getCleanupDays());
        // Restores the saved value so later tests in the same run see the setting as it was.
        ServiceLocator.getInstance().getUserSettings().setCleanupDays(cleanupDays);
    }

    @Test
    public void aDownloadedIssueShowsInTheLibraryAndItsExpiredLicenceIsNotRenewed() {
        Main main = TestApp.start();
        // An issue a download left in the library, whose download licence has run out.
        LibraryItem item = LibraryItem.forIssue("ct0220261214",
                ServiceLocator.getInstance().getReviewProvider().getCurrent().getName(), "Madras Business Daily");
        // Marks the item as downloaded, so the library lists it as a downloaded issue.
        item.notifyDownloaded();
        // Sets the licence to expire 24 × 60 × 60 × 1000 = 86,400,000 ms before now, a day in the
        // past.
        item.expirationDate = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        LibraryManager library = ServiceLocator.getInstance().getLibraryProvider();
        library.add(item);
        // The item is added to the shared library manager, so the finally block takes it out again
        // even when an assertion fails. Otherwise a later empty-library test would see it.
        try {
            main.findViewById(R.id.tab_my_library).performClick();
            // Waits for the screen and for the item's cell together: cell returns null until the
            // list has laid out a view bound to this exact item.
            settleUntil(() -> top(main.getRouter()) instanceof MyLibraryFragment && cell(top(main.getRouter()).getView(), item) != null);
            View libraryView = top(main.getRouter()).getView();
            List<String> shown = texts(libraryView);
            System.out.println("Library shows: " + shown);
            assertTrue(shown.contains("Madras Business Daily"));
            // With one item, the placeholder is hidden.
            assertEquals(View.GONE, libraryView.findViewById(R.id.downloads_placeholder).getVisibility());

            // The cell opens the issue's screen, whose OK reads it: the licence is renewed first, and the service refuses.
            cell(libraryView, item).performClick();
            settleUntil(() -> top(main.getRouter()) instanceof OrderFragment && top(main.getRouter()).getView() != null);
            // The order screen opened for the item's own issue date.
            assertEquals(item.getIssueDate(), ((OrderFragment) top(main.getRouter())).issueDate);
            top(main.getRouter()).getView().findViewById(R.id.order_btn_ok).performClick();
            String refused = "No download licence for ct02";
            // Searches every dialog still showing, not just the latest, because other dialogs can
            // appear meanwhile. It uses startsWith because the refusal's text may go on past the
            // prefix.
            settleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && texts(d.getWindow().getDecorView()).stream().anyMatch(text -> text.startsWith(refused))));
            Dialog refusal = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                    && texts(d.getWindow().getDecorView()).stream().anyMatch(text -> text.startsWith(refused))).findFirst().get();
            System.out.println("Opening shows: " + texts(refusal.getWindow().getDecorView()));
            // No activity was started, so the expired licence did not lead to reading the issue.
            assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
        } finally {
            // Removes the item whether the test passed or not.
            library.remove(item);
        }
    }

    /** The library's cell of the item. */
    private static MyLibraryThumbnailView cell(View library, LibraryItem item) {
        // Finds the cell by identity: the model's item must be this same LibraryItem instance, not
        // an equal one. Views without a model are skipped, and null means no such cell is laid out
        // yet.
        return (MyLibraryThumbnailView) OrderTest.views(library, null, new ArrayList<>()).stream()
                .filter(view -> view instanceof MyLibraryThumbnailView && ((MyLibraryThumbnailView) view).getModel() != null
                        && ((MyLibraryThumbnailView) view).getModel().getItem() == item).findFirst().orElse(null);
    }

    @Test
    public void theMoreTabShowsTheHubWhoseEntriesOpenTheirScreens() throws Exception {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_more).performClick();
        // More replaces the current screen on Main's router.
        settleUntil(() -> top(main.getRouter()) instanceof MoreController);
        MoreController more = (MoreController) top(main.getRouter());
        List<String> shown = texts(more.getView());
        System.out.println("More shows: " + shown);
        assertTrue(shown.containsAll(List.of(main.getString(R.string.my_account), main.getString(R.string.more_settings),
                main.getString(R.string.more_about), main.getString(R.string.more_send_us_feedback),
                main.getString(R.string.sing_in))));
        // More's entries push their screens onto this child router, so the checks below look at
        // its top and not at Main's router.
        Router child = MoreController.requireChildRouter(more);

        more.getView().findViewById(R.id.button_about).performClick();
        settleUntil(() -> top(child) instanceof AboutController);
        assertTrue(texts(top(child).getView()).contains("DT Next"));

        more.getView().findViewById(R.id.button_settings).performClick();
        settleUntil(() -> top(child) instanceof SettingsFragment);

        more.getView().findViewById(R.id.button_feedback).performClick();
        // The feedback entry opens a dialog, not a screen, so the latest shown dialog is checked
        // next.
        settleUntil(() -> true);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertTrue(texts(feedback.getWindow().getDecorView()).contains(main.getString(R.string.more_send_us_feedback)));
        // Yes opens the mail to the support address with the app's logs attached.
        ((AlertDialog) feedback).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> true);
        // Intent.createChooser keeps the target intent in EXTRA_INTENT, so the mail intent is read
        // out of the chooser.
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The only recipient is the support address from the app's feature settings.
        assertEquals(List.of(ServiceLocator.getInstance().getAppSettings().features.csEmail),
                List.of(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        // The log file, as a content:// address the mail app can read, holds the app's records (the
        // line the analytics tracker logged when the start showed Home).
        Uri log = mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content", log.getScheme());
        // Reads the whole log through the content resolver as UTF-8, the same way a mail app would
        // open the content address.
        String text = new String(main.getContentResolver().openInputStream(log).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(text.contains("FINE: PR_SourceAndFeed"));
    }

    @Test
    public void theMoreHubsAccountEntryShowsTheAccountOfTheReadersService() {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_more).performClick();
        settleUntil(() -> top(main.getRouter()) instanceof MoreController);
        MoreController more = (MoreController) top(main.getRouter());
        Router child = MoreController.requireChildRouter(more);

        more.getView().findViewById(R.id.button_account).performClick();
        // Waits for the view too, because the account screen's text is read right after.
        settleUntil(() -> top(child) instanceof AccountDetailsController && top(child).getView() != null);
        List<String> shown = texts(top(child).getView());
        System.out.println("Account shows: " + shown);
        // The account screen names the current service.
        assertTrue(shown.contains(ServiceLocator.getInstance().getReviewProvider().getCurrent().getName()));
    }

    @Test
    public void downloadingAnIssueForAnUnpaidReaderEndsAtTheInactiveSubscriptionRefusal() {
        Main main = TestApp.start();
        // Home's newspapers row: a title opens its calendar, a day of it that issue.
        main.findViewById(R.id.tab_home).performClick();
        // Waits until Home has laid out a view that OrderTest.views matches with the title's cid,
        // then taps the first one.
        settleUntil(() -> !OrderTest.views(main.getWindow().getDecorView(), "ct02", new ArrayList<>()).isEmpty());
        OrderTest.views(main.getWindow().getDecorView(), "ct02", new ArrayList<>()).get(0).performClick();
        // The title's tap opens a CalendarPopup, found as the latest popup window.
        CalendarPopup calendar = (CalendarPopup) Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        // Days are only picked once the calendar has loaded the issue dates.
        settleUntil(() -> !calendar.calendarView.issueDates.isEmpty());
        // Only enabled days have an issue, so the match needs both isEnabled and the text 15.
        OrderTest.views(calendar.calendarView, null, new ArrayList<>()).stream().filter(day -> day instanceof TextView
                && day.isEnabled() && "15".contentEquals(((TextView) day).getText())).findFirst().get().performClick();
        settleUntil(() -> top(main.getRouter()) instanceof OrderFragment && top(main.getRouter()).getView() != null);
        View issue = top(main.getRouter()).getView();
        System.out.println("Issue shows: " + texts(issue));
        // The library's size before the order, used to check that the refusal adds no item.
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
        // The refused download left the library unchanged.
        assertEquals(libraryItems, ServiceLocator.getInstance().getLibraryProvider().getItems().size());
    }

    @Test
    public void aStoreTitleOffersToDownloadItsNewIssuesAndAutoDownloadOrdersThemThenOpensTheIssue() {
        SharedPreferences preferences = ServiceLocator.getInstance().getGeneralInfoProvider().preferences;
        // Clears the prompt's stored count and date, because the test expects the auto-download
        // question to appear on the tap.
        preferences.edit().remove("autodownload_prompt_shown_times").remove("autodownload_prompt_shown_date").commit();
        Main main = HubTest.openHub();
        // The hub's store cell for cid ct02, found among all views by its model's item.
        ThumbnailView cell = (ThumbnailView) OrderTest.views(main.getWindow().getDecorView(), null, new ArrayList<>()).stream()
                .filter(view -> view instanceof ThumbnailView && ((ThumbnailView) view).getModel() != null
                        && "ct02".equals(((ThumbnailView) view).getModel().getItem().getCid())).findFirst().get();
        cell.performClick();
        settleUntil(() -> true);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> shown = texts(prompt.getWindow().getDecorView());
        System.out.println("Prompt shows: " + shown);
        assertTrue(shown.contains(main.getString(R.string.auto_download_new_issues_question)));

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // Waits for two effects of Yes: a subscription for the title on the current service, and
        // the order screen on top of the router that ActivityRegistry finds for Main.
        settleUntil(() -> SubscriptionManager.findSubscription("ct02", service) != null
                && top(ActivityRegistry.findRouter(main)) instanceof OrderFragment);
        // The title's new issues are ordered for delivery (not paid: its issues still refuse), and its issue opens.
        assertEquals("ct02", ((OrderFragment) top(ActivityRegistry.findRouter(main))).cid);
        // Removes the subscription and clears the prompt keys again, so later tests start without
        // them.
        SubscriptionManager.removeSubscription(SubscriptionManager.findSubscription("ct02", service), false, false);
        preferences.edit().remove("autodownload_prompt_shown_times").remove("autodownload_prompt_shown_date").commit();
    }

    @Test
    public void readingPastTheFirstPageRecordsTheOpenTimeOnceAndTheLibrarySyncReportsIt() {
        TestApp.start();
        // The same database the library and stats rows live in, used directly to insert and count
        // rows.
        SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        LibraryManager library = ServiceLocator.getInstance().getLibraryProvider();
        ContentValues row = new ContentValues();
        row.put("issue_id", "ct0220261215");
        row.put("cid", "ct02");
        // An issue of the library, with the certificate its download got from the service.
        LibraryItem item = LibraryItem.forIssue("ct0220261215", service.getName(), "Madras Business Daily");
        // Inserting the row gives the item the ROWID that the page updates are written against.
        // SQLite's insert returns -1 on failure, and the page query would then match nothing.
        item.rowId = db.insert("my_library_items", null, row);
        item.guid = "3f2c8a1e-5b7d-4c9a-8e6f-1a2b3c4d5e6f";
        // The queries are built from the rowId and issue id; each check below adds one more
        // condition.
        String page = "select current_page_number from my_library_items where ROWID = " + item.rowId;
        String stats = "select open_time from my_library_stats where issue_id = 'ct0220261215'";

        item.setCurrentPageNumber(1);
        settleUntil(() -> count(db, page + " and current_page_number = 1") == 1);
        // Reading page 1 records no open time, so no stats row exists yet.
        assertEquals(null, IssueDb.getStats(item.issueId));

        item.setCurrentPageNumber(3);
        // Moving to page 3 both saves the page and creates the stats row.
        settleUntil(() -> count(db, page + " and current_page_number = 3") == 1 && IssueDb.getStats(item.issueId) != null);
        item.setCurrentPageNumber(4);
        settleUntil(() -> count(db, page + " and current_page_number = 4") == 1);
        // Page 4 saves its page but adds no second row, so the open time is recorded only once per
        // issue.
        assertEquals(1, count(db, stats));

        // The service's library sync sends the unreported open time, which the service accepts.
        library.add(item);
        // The item must be in the library first; the sync then reports the stats row and sets its
        // reported flag to 1.
        library.syncService(service, true);
        settleUntil(() -> count(db, stats + " and reported = 1") == 1);
        // The item's statsDate matches the one stored for the issue.
        assertEquals(IssueDb.getStatsDate(item.issueId), item.statsDate);
        // Cleans up in order: the library entry, the issue's stats, then the inserted row.
        library.remove(item);
        IssueDb.delete(item.issueId);
        db.delete("my_library_items", "ROWID = ?", new String[]{String.valueOf(item.rowId)});
    }

    private static int count(SQLiteDatabase db, String query) {
        // Returns the number of rows the query matches. Try-with-resources closes the cursor even
        // if getCount throws.
        try (Cursor cursor = db.rawQuery(query, null)) {
            return cursor.getCount();
        }
    }
}
