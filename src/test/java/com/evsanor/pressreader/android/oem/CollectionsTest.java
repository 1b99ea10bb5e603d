/*
 * Opens the bookmark dialog from an article, checks that the "Read later" row fits fully inside
 * the collections list, then creates a collection through the "Create new collection" name dialog.
 * It then checks the new name three ways: in the dialog's own collection list, as a visible row
 * after scrolling, and in the collections the service returns.
 */
package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.edit.EditBookmarkDialog;
import app.catalog.ArticleCollectionApi;
import app.tasks2.ServiceHelper;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The article's bookmark star: "Create new collection" makes a collection of the reader's with the name typed. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    @Test
    public void createNewCollectionAddsTheNamedCollection() {
        Main main = TestApp.start();
        EditBookmarkDialog collections = BookmarkDialogSteps.open(main);
        RecyclerView list = collections.collectionsList;
        settleUntil(() -> list.getChildCount() > 0);
        // The rows show together, each as high as its content: Read later's stands whole under "Create new collection".
        View row = BookmarkDialogSteps.findText(list, "Read later");
        // Walks up from the matched text view to the list's direct child, so getTop and getBottom
        // give the whole row's edges in the list's coordinates.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        System.out.println("Read later's row: " + row.getTop() + ".." + row.getBottom() + " of the list's " + list.getHeight());
        // A top above 0 needs some row above it, and a bottom within the list's height means the
        // row isn't clipped.
        assertTrue(row.getTop() > 0 && row.getBottom() <= list.getHeight());
        BookmarkDialogSteps.findText(list, main.getString(R.string.create_new_collection)).performClick();
        settleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog name = ShadowDialog.getLatestDialog();
        // nanoTime makes the name differ on each run, so a collection left on the service by an
        // earlier run can't satisfy the later contains checks.
        String title = "Monsoon " + System.nanoTime();
        find(name.getWindow().getDecorView(), EditText.class).setText(title);
        ((AlertDialog) name).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits on the dialog's data rather than its views, because the new row may lie off screen
        // until the list is scrolled.
        settleUntil(() -> names(collections).contains(title));
        // The list's new row, scrolled to.
        list.scrollToPosition(collections.adapter.getItemCount() - 1);
        settleUntil(() -> visibleTexts(list, new ArrayList<>()).contains(title));
        List<String> texts = visibleTexts(list, new ArrayList<>());
        System.out.println("Collections show: " + texts);
        assertTrue(texts.contains(title));
        // The service holds it among the reader's collections.
        assertTrue(ArticleCollectionApi.getCollections(ServiceHelper.getService()).blockingGet().toString().contains(title));
    }

    /**
     * Gathers the name of each collection the dialog holds, in the dialog's order; the result is
     * empty while the dialog holds none.
     */
    static List<String> names(EditBookmarkDialog dialog) {
        List<String> names = new ArrayList<>();
        for (com.evsanor.pressreader.android.reading.nativeflow.model.Collection collection : dialog.collections) {
            names.add(collection.name);
        }
        return names;
    }

    /**
     * Looks for a view of the given type under view by delegating to ListenTest.find.
     */
    static <T> T find(android.view.View view, Class<T> type) {
        return ListenTest.find(view, type);
    }
}
