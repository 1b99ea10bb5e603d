/*
 * Exercises the tools of the article opened from the fourth home card (position 3) and the
 * category flow reached from a card's tag. The first test translates the article to French and
 * back. The second taps share and reads the subject of the intent wrapped in the chooser. The
 * third follows the card's News tag to the category list, then its menu's Settings to the options
 * dialog. pickTranslation is the shared path: it opens the tools menu and taps Translate, waits
 * for a new alert dialog, and reads the choices as strings. It then clicks the one equal to the
 * requested option and returns all choices.
 */
package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.articleview.ArticleDetailsViewController;
import app.articleview.CategoryFeedFragment;
import app.bookmark.edit.OptionsDialog;

import com.evsanor.pressreader.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The tools menu of an article opened from a feed card, past what ArticleReadingTest and TranslateTest tap, and the reading flow's menu. */
@RunWith(RobolectricTestRunner.class)
public class ArticleToolsTest {

    @Test
    public void aTranslatedArticleOffersItsOriginalBack() {
        Main main = TestApp.start();
        ArticleDetailsViewController reader = ArticleReadingTest.openCard(main, 3);
        // The French title in the current article view shows that the translation was applied
        // before the test asks for the original back.
        pickTranslation(main, reader, "French");
        settleUntil(() -> visibleTexts(reader.articlesView.getCurrentArticleView(), new ArrayList<>())
                .contains("Les pluies de mousson inondent les routes de la ville"));

        // The option is built from the show_original string, so it matches the offered entry only
        // while that resource resolves as the next line expects.
        List<String> offered = pickTranslation(main, reader, "English (" + main.getString(R.string.show_original) + ")");
        // Checks that the original language is offered first, labelled "English (Show original)".
        assertEquals("English (Show original)", offered.get(0));
        settleUntil(() -> visibleTexts(reader.articlesView.getCurrentArticleView(), new ArrayList<>())
                .contains("Monsoon rains flood city roads"));
        List<String> texts = visibleTexts(reader.articlesView.getCurrentArticleView(), new ArrayList<>());
        System.out.println("The original shows again: " + texts);
        assertTrue(texts.contains("Heavy monsoon rains flooded several roads in the city on Sunday."));
    }

    @Test
    public void shareSendsTheArticlesTitleAsItsSubject() {
        Main main = TestApp.start();
        ArticleDetailsViewController reader = ArticleReadingTest.openCard(main, 3);
        ((ArticleToolsBlock) reader.articlesView.findViewById(R.id.article_tools_block)).shareButton.performClick();
        // The wait drains started activities one per round and keeps only chooser intents. Any
        // other started activity is skipped rather than failing the wait.
        List<Intent> started = new ArrayList<>();
        settleUntil(() -> {
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                // The subject sits on the intent wrapped in the chooser's EXTRA_INTENT, not on the
                // chooser intent itself.
                started.add(next.getParcelableExtra(Intent.EXTRA_INTENT));
            }
            return !started.isEmpty();
        });
        assertEquals("Monsoon rains flood city roads", started.get(0).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * A home card's tag (its article's category, as the service names it) opens the category flow
     * with the category's articles; its menu's Settings opens the text size.
     */
    @Test
    public void theCategoryFlowsMenuOpensTheReadingOptions() {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_home).performClick();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        // Position 3 must hold an article, not the loading row, before scrolling to it. Otherwise
        // the row found below would have no tags panel.
        settleUntil(() -> ArticleReadingTest.holdsArticle(feed, 3));
        feed.scrollToPosition(3);
        settleUntil(() -> feed.findViewHolderForAdapterPosition(3) != null);
        TagsPanel tags = feed.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tags_panel);
        // The tags panel's visible texts are exactly one entry, News, so child 0 is that tag.
        assertEquals("[News]", visibleTexts(tags, new ArrayList<>()).toString());
        tags.getChildAt(0).performClick();
        // Both conditions are needed: the category fragment can already be on top before its view
        // contains a CategoryView.
        settleUntil(() -> ListenTest.top(main) instanceof CategoryFeedFragment
                && ListenTest.find(((CategoryFeedFragment) ListenTest.top(main)).getView(), CategoryView.class) != null);
        CategoryView category = ListenTest.find(((CategoryFeedFragment) ListenTest.top(main)).getView(), CategoryView.class);
        settleUntil(() -> visibleTexts(category.recyclerView, new ArrayList<>()).contains("Metro line opens to the airport"));
        System.out.println("The category shows: " + visibleTexts(category.recyclerView, new ArrayList<>()));

        category.menuNav.performClick();
        // The wait covers the popup and its list view, because either can still be null right
        // after the menu tap.
        settleUntil(() -> category.popup != null && category.popup.getListView() != null);
        ListenTest.row(category.popup.getListView(), main.getString(R.string.main_settings)).performClick();
        // Settings opens an OptionsDialog. The font-increase button in it shows it is the
        // text-size options.
        settleUntil(() -> ShadowDialog.getLatestDialog() instanceof OptionsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.am_font_increase) != null);
    }

    /** Taps Translate in the article's tools menu, then the choice named option; returns the choices offered. */
    static List<String> pickTranslation(Main main, ArticleDetailsViewController reader, String option) {
        ((ArticleToolsBlock) reader.articlesView.findViewById(R.id.article_tools_block)).menuButton.performClick();
        settleUntil(() -> true);
        // The dialog shown before the tap is remembered so the wait needs a different dialog. On
        // the second call in the translation test, the first call's language list would otherwise
        // still count as the latest alert dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        ListenTest.row(ListenTest.popupList(), main.getString(R.string.translate)).performClick();
        settleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The list can appear before its adapter is filled, so the choices are read only once at
        // least one exists.
        settleUntil(() -> choices.getAdapter() != null && choices.getAdapter().getCount() > 0);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            offered.add(String.valueOf(choices.getAdapter().getItem(i)));
        }
        System.out.println("Translate offers: " + offered);
        // The choice is found by exact string equality with the adapter items' String.valueOf. Its
        // index serves as both position and id.
        choices.performItemClick(null, offered.indexOf(option), offered.indexOf(option));
        return offered;
    }
}
