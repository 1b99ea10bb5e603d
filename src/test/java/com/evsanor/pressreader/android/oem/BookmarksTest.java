/*
 * Saves the article of the fourth home card to the "Read later" collection, then checks it in two
 * places. First the reader's bookmark star must turn selected. Then the bookmarks tab's
 * BookmarksView must list the article's title. The collections dialog comes from
 * BookmarkDialogSteps. find is a depth-first search returning the first view of a type, in
 * pre-order.
 */
package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.articleview.ArticleDetailsViewController;
import app.articleview.NewsFeedController;
import app.bookmark.edit.EditBookmarkDialog;
import app.navigation2.ActivityRegistry;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's clippings: an article saved to Read later shows among the reader's bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Test
    public void anArticleSavedToReadLaterShowsInTheBookmarks() {
        Main main = TestApp.start();
        EditBookmarkDialog collections = BookmarkDialogSteps.open(main);
        // The title is read from the dialog's article while the dialog is open; the bookmarks list
        // is later matched against it.
        String title = collections.article.getTitle().text;
        RecyclerView list = collections.collectionsList;
        settleUntil(() -> BookmarkDialogSteps.findText(list, "Read later") != null);
        View row = BookmarkDialogSteps.findText(list, "Read later");
        // The label and its checkbox share a row, so the walk climbs from the label's text view
        // until an ancestor contains the selection view.
        while (row.findViewById(R.id.selection) == null) {
            row = (View) row.getParent();
        }
        CheckBox readLater = row.findViewById(R.id.selection);
        // Tapping an already checked box would untick it, so the click only happens when it is
        // unchecked.
        if (!readLater.isChecked()) {
            readLater.performClick();
        }
        // The tools block is taken from the dialog router's top reader before OK is tapped. The
        // star is then watched on that same block.
        ArticleToolsBlock tools = ((ArticleDetailsViewController) main.getDialogRouter().getBackstack()
                .get(main.getDialogRouter().getBackstackSize() - 1).controller()).articlesView.getArticleToolsBlock();
        ((Button) BookmarkDialogSteps.findText(collections.getWindow().getDecorView(), main.getString(android.R.string.ok))).performClick();
        settleUntil(() -> !collections.isShowing());
        // The tools row's star shows the article saved at once.
        settleUntil(() -> tools.bookmarkButton.isSelected());
        assertTrue(tools.bookmarkButton.isSelected());

        // The reader's bookmarks, from their tab.
        Router router = ActivityRegistry.findRouter(main);
        main.findViewById(R.id.tab_bookmarks).performClick();
        settleUntil(() -> router.getBackstack().get(router.getBackstackSize() - 1).controller() instanceof NewsFeedController);
        View screen = router.getBackstack().get(router.getBackstackSize() - 1).controller().getView();
        // The screen's BookmarksView can exist before the saved title shows, so the wait also
        // requires the title among its visible texts.
        settleUntil(() -> screen != null && find(screen, BookmarksView.class) != null
                && visibleTexts(find(screen, BookmarksView.class), new ArrayList<>()).contains(title));
        List<String> texts = visibleTexts(find(screen, BookmarksView.class), new ArrayList<>());
        System.out.println("Bookmarks show: " + texts);
        assertTrue(texts.contains(title));
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
