/*
 * Translates an article from its tools menu, in two cases. The first test opens a card, clicks the
 * menu button, picks Translate from the popup list, waits for the language AlertDialog, and clicks
 * French; it then waits for the French headline and checks the French body. The second test
 * reaches the same choice through ArticleToolsTest.pickTranslation on article 1005. It then checks
 * that the progress dialog closes, that the service's error is shown, and that the English text
 * stays.
 */
package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import app.articleview.ArticleDetailsViewController;

import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Translate, from the article's tools menu: the language picked shows the article in that language. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    @Test
    public void aLanguagePickedShowsTheArticleTranslated() {
        Main main = TestApp.start();
        // The card at 3 is opened through ArticleReadingTest.openCard, which returns the article
        // reader's controller.
        ArticleDetailsViewController reader = ArticleReadingTest.openCard(main, 3);
        ((ArticleToolsBlock) reader.articlesView.findViewById(R.id.article_tools_block)).menuButton.performClick();
        // The condition holds at once, so this only idles the main looper for one second, letting
        // the menu popup show.
        settleUntil(() -> true);
        // The dialog shown before the Translate click is kept, so the wait below can tell a newly
        // opened dialog from an older one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        ListenTest.row(ListenTest.popupList(), main.getString(R.string.translate)).performClick();
        // The language picker counts as open only when the latest dialog has changed and is an
        // AlertDialog.
        settleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ListView languages = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The languages may arrive after the dialog opens, so the wait holds until the adapter has
        // items.
        settleUntil(() -> languages.getAdapter() != null && languages.getAdapter().getCount() > 0);
        // Every item whose String.valueOf equals "French" is clicked; a null item reads as "null"
        // and is skipped. The loop doesn't stop at the first match, so a repeated entry would be
        // clicked again.
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            if ("French".equals(String.valueOf(languages.getAdapter().getItem(i)))) {
                languages.performItemClick(null, i, i);
            }
        }
        // Only the current article view is searched, so the French headline must appear in the
        // article the reader is showing.
        settleUntil(() -> visibleTexts(reader.articlesView.getCurrentArticleView(), new ArrayList<>())
                .contains("Les pluies de mousson inondent les routes de la ville"));
        List<String> texts = visibleTexts(reader.articlesView.getCurrentArticleView(), new ArrayList<>());
        System.out.println("The translated article shows: " + texts);
        assertTrue(texts.contains("De fortes pluies de mousson ont inondé plusieurs routes de la ville dimanche."));
    }

    /** The service has no French text of article 1005: the progress closes and the article stays as it was. */
    @Test
    public void aLanguageWithoutATranslationLeavesTheArticleAsItWas() {
        Main main = TestApp.start();
        ArticleDetailsViewController reader = ArticleReadingTest.openCard(main, 7);
        // Card 7 must hold article 1005, because the expected error names that id.
        assertEquals("1005", reader.articlesView.getCurrentArticle().getId());
        ArticleToolsTest.pickTranslation(main, reader, "French");
        // Straight after the pick, the latest dialog is taken as the translation's progress, and
        // it must still be showing.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        settleUntil(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        // The service's own error says why: it has no French text of the article.
        List<String> error = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        System.out.println("The error shows: " + error);
        assertTrue(error.contains("There is no text of article 1005 in French"));
        List<String> texts = visibleTexts(reader.articlesView.getCurrentArticleView(), new ArrayList<>());
        System.out.println("The article shows: " + texts);
        // The English body still shows, so the failed translation left the article unchanged.
        assertTrue(texts.contains("Technology companies added thousands of jobs for engineering graduates."));
    }
}
