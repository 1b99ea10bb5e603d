/*
 * Opens the store tab and scrolls its section list to the end until the Books header shows.
 * Tapping that header puts a books list on the store router. The tests check the genres with their
 * books, and that a genre narrows the list. They also cover a book search for "river" and the
 * alert shown when an unlicensed book is opened. Waits go through books(), which is null unless a
 * books list controller is on top. That lets a wait sit through screen changes without failing.
 * Texts are matched only among visible views.
 */
package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.publications.books.view.BooksView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.SearchView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import publications.hub.LocalStoreHubController;
import publications.hub.PublicationsListController;
import publications.hub.PublicationsSearchController;

/**
 * The books, from the store tab's Books section: their genres and books, a genre's books, a book
 * search, and opening a book, which the stand-in licenses to no one.
 */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    @Test
    public void theBooksSectionShowsTheGenresAndAGenreShowsItsBooks() {
        Main main = TestApp.start();
        Router store = openBooks(main);
        // The genres load after the books.
        settleUntil(() -> texts(books(store)).contains("Travel"));
        List<String> all = texts(books(store));
        System.out.println("Books show: " + all);
        // Each root genre with its children: Fiction (Crime, Historical), Non-fiction (Travel).
        assertTrue(all.containsAll(List.of("Fiction", "Crime", "Historical", "Non-fiction", "Travel",
                "The Harbour Murders", "Rivers of the Old Kingdom", "Walking the Coast")));

        child(books(store), "Travel").performClick();
        // Choosing a genre pushes a third entry on top of the books list. Back pops to two entries
        // and all three books show again.
        settleUntil(() -> store.getBackstackSize() == 3 && books(store) != null && texts(books(store)).contains("Walking the Coast"));
        List<String> travel = texts(books(store));
        System.out.println("Travel shows: " + travel);
        assertTrue(travel.contains("Walking the Coast"));
        assertTrue(!travel.contains("The Harbour Murders") && !travel.contains("Rivers of the Old Kingdom"));
        // Back from the genre shows all the books again.
        main.onBackPressed();
        settleUntil(() -> store.getBackstackSize() == 2 && books(store) != null && texts(books(store)).contains("The Harbour Murders"));
        assertTrue(store.getBackstackSize() == 2 && texts(books(store)).contains("The Harbour Murders"));
    }

    @Test
    public void aBookSearchShowsTheBooksThatMatch() {
        Main main = TestApp.start();
        Router store = openBooks(main);
        PublicationsListToolbar toolbar = main.findViewById(R.id.publications_list_toolbar);
        toolbar.searchIcon.performClick();
        // The query is typed once the search shows the genres it loads on opening.
        settleUntil(() -> top(store) instanceof PublicationsSearchController && ((PublicationsSearchController) top(store)).booksView != null
                && texts(((PublicationsSearchController) top(store)).booksView).contains("Travel"));
        PublicationsSearchController search = (PublicationsSearchController) top(store);
        SearchView field = search.getView().findViewById(R.id.search_search);
        field.searchEditText.setText("river");
        // Both the match and the absence of "Walking the Coast" are awaited, so the check does not
        // pass on the unfiltered list.
        settleUntil(() -> search.booksView != null && texts(search.booksView).contains("Rivers of the Old Kingdom")
                && !texts(search.booksView).contains("Walking the Coast"));
        List<String> found = texts(search.booksView);
        System.out.println("Searching books for river shows: " + found);
        assertTrue(found.contains("Rivers of the Old Kingdom"));
        assertTrue(!found.contains("Walking the Coast") && !found.contains("The Harbour Murders"));
    }

    @Test
    public void aBookIsRefusedWithoutALicence() {
        Main main = TestApp.start();
        Router store = openBooks(main);
        child(books(store), "Walking the Coast").performClick();
        // The refusal appears as the latest alert dialog whose visible texts quote the book's
        // title.
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("\"Walking the Coast\" is not licensed to this account"));
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) refusal.findViewById(android.R.id.message)).getText().toString();
        System.out.println("Opening the book shows: " + message);
        assertEquals("\"Walking the Coast\" is not licensed to this account", message);
    }

    /** The store tab, then its Books section's header: the books list once its books show. */
    static Router openBooks(Main main) {
        main.findViewById(R.id.tab_local_store).performClick();
        // The hub is the main router's first entry. Its stackRouter is the router the Books
        // section pushes onto.
        LocalStoreHubController hub = (LocalStoreHubController) main.getRouter().getBackstack().get(0).controller();
        RecyclerView sections = main.findViewById(R.id.publications_sections);
        // The Books section comes last.
        settleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0
                && scrolledToEnd(sections) && findText(sections, main.getString(R.string.books)) != null);
        findText(sections, main.getString(R.string.books)).performClick();
        Router store = hub.stackRouter;
        settleUntil(() -> books(store) != null && texts(books(store)).contains("Walking the Coast"));
        return store;
    }

    /**
     * Always returns true; it is called only to scroll inside the wait's condition.
     */
    static boolean scrolledToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return true;
    }

    /**
     * The router must hold at least one entry; the top is the last one.
     */
    static Controller top(Router router) {
        return router.getBackstack().get(router.getBackstackSize() - 1).controller();
    }

    /** The books view of the list on top of the store, while it shows one. */
    static BooksView books(Router store) {
        Controller top = top(store);
        return top instanceof PublicationsListController ? ((PublicationsListController) top).booksView : null;
    }

    static List<String> texts(View view) {
        return visibleTexts(view, new ArrayList<>());
    }

    static TextView findText(View view, String text) {
        // contentEquals compares the view's text as a CharSequence, so styled text matches on its
        // characters alone.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's cell that shows text (a genre's row, or a book's cell). */
    static View child(BooksView list, String text) {
        // Only the list's direct children are cells. A cell matches when any visible text in its
        // subtree equals the wanted one. No match fails the test with the missing text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no cell " + text);
    }
}
