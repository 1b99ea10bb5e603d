package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import app.di2.ServiceLocator;

import catalog.NewspaperFilters;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.books.view.BookCell;
import com.evsanor.pressreader.android.publications.books.view.BooksView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import publications.hub.PublicationsListController;

/**
 * The books: their genres and books, a genre's books, and opening a book, which the stand-in
 * licenses to no one. The hub's Books section doesn't show yet (the hub issue), so the books open
 * as its header does: through the navigation's openFilter with the books' filter.
 */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    @Test
    public void theBooksShowTheirGenresAndBooksAndABookIsRefusedWithoutALicence() {
        Main main = TestApp.start();
        Router router = main.getDialogRouter();
        // The filter of the hub's Books header (PublicationsHubViewModel).
        NewspaperFilter filter = NewspaperFilters.createAllFilter();
        filter.publicationType = Publication.Type.Book;
        filter.setTitle(main.getString(R.string.books));
        filter.setId("books");
        ServiceLocator.getInstance().getNavigationController().openFilter(router, filter, false, true);
        Supplier<BooksView> books = () -> ((PublicationsListController) router.getBackstack().get(router.getBackstackSize() - 1).controller()).booksView;
        settleUntil(() -> books.get() != null && visibleTexts(books.get(), new ArrayList<>()).contains("Walking the Coast"));
        List<String> all = visibleTexts(books.get(), new ArrayList<>());
        System.out.println("Books show: " + all);
        assertTrue(all.containsAll(List.of("Travel", "The Harbour Murders", "Rivers of the Old Kingdom", "Walking the Coast")));

        child(books.get(), "Walking the Coast").performClick();
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) refusal.findViewById(android.R.id.message)).getText().toString();
        System.out.println("Opening the book shows: " + message);
        assertEquals("\"Walking the Coast\" is not licensed to this account", message);
    }

    /** The list's cell that shows text (a genre's row, or a book's cell). */
    static View child(BooksView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (visibleTexts(child, new ArrayList<>()).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no cell " + text);
    }
}
