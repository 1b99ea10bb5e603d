/*
 * Opens the similar articles of a home feed card and checks what they list. The test starts the
 * app, waits for the feed, and clicks the first card's visible "more articles" label. It then
 * waits, step by step, for a SimilarArticlesFragment on top of the dialog router, for a
 * DataProviderView as the last child of its flow, and for that view's list to show its texts.
 * firstMoreArticles walks the feed one adapter position at a time, and texts gathers the visible
 * texts of a list's attached rows.
 */
package com.evsanor.pressreader.android.oem;

import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;
import static com.evsanor.pressreader.android.oem.TestApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.articleview.SimilarArticlesFragment;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.flows.DataProviderView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A home card's "more articles" opens the articles the service finds similar to its article. */
@RunWith(RobolectricTestRunner.class)
public class SimilarArticlesTest {

    @Test
    public void aCardsMoreArticlesOpensItsSimilarArticles() {
        Main main = TestApp.start();
        main.findViewById(R.id.tab_home).performClick();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        // firstMoreArticles reads the adapter's item count, so the feed must hold items before it
        // runs; ArticleReadingTest.holdsArticle(feed, 3) is the condition polled here.
        settleUntil(() -> ArticleReadingTest.holdsArticle(feed, 3));
        // The newest article, "Monsoon rains flood city roads", shares its publication with one
        // other article of the service and no longer word.
        TextView moreArticles = firstMoreArticles(feed);
        // The label's count is one, matching the single other article of the same publication.
        assertEquals("1 more articles", moreArticles.getText().toString());
        // The click opens the similar articles on the dialog router, not the activity's main
        // router, so that router's top is the one polled.
        moreArticles.performClick();
        Router dialogs = main.getDialogRouter();
        settleUntil(() -> NewsFeedScreenTest.top(dialogs) instanceof SimilarArticlesFragment);
        NativePelriDor flow = ((SimilarArticlesFragment) NewsFeedScreenTest.top(dialogs)).getView().findViewById(R.id.webview);
        // Before the flow has children, getChildAt(-1) returns null in ViewGroup, so the
        // instanceof check is false rather than throwing.
        settleUntil(() -> flow.getChildAt(flow.getChildCount() - 1) instanceof DataProviderView);
        DataProviderView similar = (DataProviderView) flow.getChildAt(flow.getChildCount() - 1);
        // Requiring more than one text keeps the wait going while the list shows just a single
        // label.
        settleUntil(() -> similar.recyclerView.getChildCount() > 0 && texts(similar.recyclerView).size() > 1);
        List<String> texts = texts(similar.recyclerView);
        System.out.println("Similar articles show: " + texts);
        assertTrue(texts.contains("Metro line opens to the airport"));
    }

    /** The first card's "more articles" label shown, the list scrolled to it. */
    static TextView firstMoreArticles(RecyclerView feed) {
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out, so
        // each position is scrolled to and settled before its holder is read. When no card shows
        // the label, the method returns null and the caller fails on getText.
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            feed.scrollToPosition(position);
            // The condition holds at once, so the loop in settleUntil runs no pass, but its
            // closing one-second idle of the main looper still runs the scroll's layout.
            settleUntil(() -> true);
            RecyclerView.ViewHolder row = feed.findViewHolderForAdapterPosition(position);
            TextView label = row != null ? row.itemView.findViewById(R.id.status_similar) : null;
            if (label != null && label.getVisibility() == View.VISIBLE) {
                return label;
            }
        }
        return null;
    }

    /**
     * Only rows attached to the list are read, in child order; rows scrolled away give no text,
     * and visibleTexts skips views that aren't VISIBLE.
     */
    static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            visibleTexts(list.getChildAt(i), texts);
        }
        return texts;
    }
}
