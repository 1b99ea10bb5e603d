package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.articleview.ArticleDetailsViewController;

import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The tools menu of an article opened from a feed card, past what ArticleReadingTest and TranslateTest tap. */
@RunWith(RobolectricTestRunner.class)
public class ArticleToolsTest {

    @Test
    public void aTranslatedArticleOffersItsOriginalBack() {
        Main main = TestApp.start();
        ArticleDetailsViewController reader = ArticleReadingTest.openCard(main, 3);
        pickTranslation(main, reader, "French");
        settleUntil(() -> visibleTexts(reader.articlesView.getCurrentArticleView(), new ArrayList<>())
                .contains("Les pluies de mousson inondent les routes de la ville"));

        List<String> offered = pickTranslation(main, reader, "English (" + main.getString(R.string.show_original) + ")");
        assertEquals("English (Show original)", offered.get(0));
        settleUntil(() -> visibleTexts(reader.articlesView.getCurrentArticleView(), new ArrayList<>())
                .contains("Monsoon rains flood city roads"));
        List<String> texts = visibleTexts(reader.articlesView.getCurrentArticleView(), new ArrayList<>());
        System.out.println("The original shows again: " + texts);
        assertTrue(texts.contains("Heavy monsoon rains flooded several roads in the city on Sunday."));
    }

    /** Taps Translate in the article's tools menu, then the choice named option; returns the choices offered. */
    static List<String> pickTranslation(Main main, ArticleDetailsViewController reader, String option) {
        ((ArticleToolsBlock) reader.articlesView.findViewById(R.id.article_tools_block)).menuButton.performClick();
        settleUntil(() -> true);
        Dialog before = ShadowDialog.getLatestDialog();
        ListenTest.row(ListenTest.popupList(), main.getString(R.string.translate)).performClick();
        settleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        settleUntil(() -> choices.getAdapter() != null && choices.getAdapter().getCount() > 0);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            offered.add(String.valueOf(choices.getAdapter().getItem(i)));
        }
        System.out.println("Translate offers: " + offered);
        choices.performItemClick(null, offered.indexOf(option), offered.indexOf(option));
        return offered;
    }
}
