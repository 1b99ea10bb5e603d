package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.articleview.ArticleDetailsViewController;
import app.collections.ui.FeedAdapter;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** An article opened from a card of the home feed: its text, the next article and the font size. */
@RunWith(RobolectricTestRunner.class)
public class ArticleReadingTest {

    @Test
    public void aCardOpensItsArticleAndNextShowsTheFeedsFollowingArticle() {
        Main main = TestApp.start();
        ArticleDetailsViewController reader = openCard(main, 3);
        List<String> texts = visibleTexts(reader.getView(), new ArrayList<>());
        System.out.println("The article shows: " + texts);
        assertEquals("1001", reader.articlesView.getCurrentArticle().getId());
        assertTrue(texts.contains("Heavy monsoon rains flooded several roads in the city on Sunday."));

        reader.articlesView.nextMenuItem.getActionView().performClick();
        settleUntil(() -> !"1001".equals(reader.articlesView.getCurrentArticle().getId()));
        // The feed's second article (both are of 14 December, 1003 after 1001).
        assertEquals("1003", reader.articlesView.getCurrentArticle().getId());
        List<String> next = visibleTexts(reader.articlesView.getCurrentArticleView(), new ArrayList<>());
        System.out.println("Next shows: " + next);
        assertTrue(next.contains("Textile exports rise"));
        settleUntil(() -> true);
        // The presenter's article is the one a comment added on this screen opens the thread of.
        assertEquals("1003", reader.articlePresenter.getCurrentArticle().getId());
    }

    @Test
    public void theFontSizeOfTheToolsMenuEnlargesTheOpenArticle() {
        Main main = TestApp.start();
        ArticleDetailsViewController reader = openCard(main, 3);
        TextView title = reader.articlesView.getCurrentArticleView().findViewById(R.id.title);
        float before = title.getTextSize();

        ((ArticleToolsBlock) reader.articlesView.findViewById(R.id.article_tools_block)).menuButton.performClick();
        settleUntil(() -> true);
        PopupWindow popup = Shadows.shadowOf(main.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (visibleTexts(row, new ArrayList<>()).contains(main.getString(R.string.btn_font_size))) {
                row.performClick();
            }
        }
        settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both buttons show with their words, and the bar runs over the scale's seven steps (-3..3).
        View larger = dialog.findViewById(R.id.am_font_increase);
        View smaller = dialog.findViewById(R.id.am_font_decrease);
        List<String> shown = visibleTexts(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.contains(main.getString(R.string.btn_font_larger)) && shown.contains(main.getString(R.string.btn_font_smaller)));
        assertTrue(larger.getHeight() > 0 && smaller.getHeight() > 0);
        SeekBar bar = dialog.findViewById(R.id.am_font_current);
        assertEquals(6, bar.getMax());
        larger.performClick();
        settleUntil(() -> title.getTextSize() > before);
        System.out.println("Title size: " + before + " -> " + title.getTextSize() + ", bar " + bar.getProgress() + " of " + bar.getMax());
        assertTrue(title.getTextSize() > before);
        assertEquals(4, bar.getProgress());
        // Smaller gives the size back.
        smaller.performClick();
        settleUntil(() -> title.getTextSize() == before);
        assertEquals(before, title.getTextSize(), 0f);
        assertEquals(3, bar.getProgress());
    }

    /** Taps the home feed's card at position and returns the article reader it opens. */
    static ArticleDetailsViewController openCard(Main main, int position) {
        return openCard(main, position, 0);
    }

    /** Whether the feed's row at that position is an article's (the loading row stands where the articles will come). */
    static boolean holdsArticle(RecyclerView feed, int position) {
        return feed.getAdapter() instanceof FeedAdapter && ((FeedAdapter) feed.getAdapter()).getArticleAt(position) != null;
    }

    /** The card at that position of a new home screen, once the feed's rows hold articles that far and following more (the pager's). */
    static ArticleDetailsViewController openCard(Main main, int position, int following) {
        main.findViewById(R.id.tab_home).performClick();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        settleUntil(() -> holdsArticle(feed, position + following));
        // Scrolled to until its row stands laid out in the list (a layout that was still running can move it).
        settleUntil(() -> {
            RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(position);
            if (row != null && !feed.isLayoutRequested() && row.itemView.getTop() >= 0 && row.itemView.getTop() < feed.getHeight()) {
                return true;
            }
            feed.scrollToPosition(position);
            return false;
        });
        feed.findViewHolderForAdapterPosition(position).itemView.performClick();
        Router dialogs = main.getDialogRouter();
        settleUntil(() -> dialogs.getBackstack().get(dialogs.getBackstackSize() - 1).controller() instanceof ArticleDetailsViewController);
        ArticleDetailsViewController reader = (ArticleDetailsViewController) dialogs.getBackstack().get(dialogs.getBackstackSize() - 1).controller();
        settleUntil(() -> reader.articlesView.getCurrentArticleView() != null);
        return reader;
    }
}
