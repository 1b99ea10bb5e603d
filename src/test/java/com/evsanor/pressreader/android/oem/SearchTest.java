/*
 * Screen tests open search from the hub's toolbar icon and write words straight into its edit
 * text. Each test then polls HubTest.texts with settleUntil until the expected titles appear,
 * because results arrive asynchronously. page() walks the view tree to reach the All list or the
 * Stories list, which it tells apart by the adapter's showPublications flag. Tests scroll those
 * lists to their last item so that late rows get bound and their text becomes visible. One test
 * skips the screen and calls SearchDataSource.mergeArticles directly to check how loaded stories
 * are batched.
 */
package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.HubTest.click;
import static com.evsanor.pressreader.android.oem.HubTest.openHub;
import static com.evsanor.pressreader.android.oem.HubTest.texts;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.google.android.material.tabs.TabLayout;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import com.evsanor.pressreader.android.publications.view.SearchView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.reading2.Article;
import app.search.SearchDataSource;
import feed.ArticleItem;
import feed.FeedItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search screen from the hub's search icon: publications and stories found for a typed word. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aMatchingWordShowsItsPublications() {
        Main main = openSearch();
        type(main, "Madras");
        // Reading the texts before this wait could catch the screen before any results have
        // arrived.
        settleUntil(() -> texts(main).contains("Madras Business Daily"));
        List<String> found = texts(main);
        System.out.println("Search for Madras shows: " + found);
        assertTrue(found.contains("Madras Business Daily"));
        // The other publication must be filtered out, not just pushed further down.
        assertTrue(!found.contains("Chennai Morning Times"));
    }

    @Test
    public void aMatchingWordShowsItsStories() {
        Main main = openSearch();
        type(main, "Madras");
        settleUntil(() -> texts(main).contains("Madras Business Daily"));
        TabLayout tabs = main.findViewById(R.id.search_results_tab_layout);
        // The loop clicks every tab whose title equals the Stories string. If no tab matches,
        // nothing is clicked and the wait below never succeeds.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals is used because a tab's title is a CharSequence, not necessarily a
            // String.
            if (main.getString(R.string.stories).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).view.performClick();
            }
        }
        // The stand-in's one article that names Madras (1003, in its text).
        settleUntil(() -> texts(main).contains("Textile exports rise"));
        List<String> found = texts(main);
        System.out.println("Stories for Madras show: " + found);
        assertTrue(found.contains("Textile exports rise"));

        // The word cleared, a new one typed while Stories is the current tab shows its stories (1004, 1012).
        type(main, "");
        // Waiting for the old story to disappear keeps the next word's results from being confused
        // with leftovers of the previous search.
        settleUntil(() -> !texts(main).contains("Textile exports rise"));
        type(main, "harbour");
        settleUntil(() -> texts(main).contains("Port handles record cargo"));
        System.out.println("Stories for harbour show: " + texts(main));
        assertTrue(!texts(main).contains("Textile exports rise"));
        // If no Stories list is in the tree, this returns null and the wait below throws.
        SearchResultsArticlesView page = page(main.getWindow().getDecorView(), false);
        // The scroll happens inside the polled check because the item count can grow between
        // tries. With 3 items, each try scrolls to position 2, and so on as more arrive.
        settleUntil(() -> {
            page.scrollToPosition(page.adapter.getItemCount() - 1);
            return texts(main).contains("Fishermen get new harbour");
        });
        assertTrue(texts(main).contains("Fishermen get new harbour"));
    }

    @Test
    public void theShowStoriesRowShowsTheWordsStories() {
        Main main = openSearch();
        type(main, "Madras");
        settleUntil(() -> texts(main).contains("Madras Business Daily"));
        // The All page lists the publications, then the row; it stays until tapped.
        String showStories = main.getString(R.string.search_load_stories);
        // With true, page() picks the list whose adapter also shows publications, which is the All
        // page.
        SearchResultsArticlesView all = page(main.getWindow().getDecorView(), true);
        settleUntil(() -> {
            all.scrollToPosition(all.adapter.getItemCount() - 1);
            return texts(main).contains(showStories);
        });
        click(main, showStories);
        settleUntil(() -> texts(main).contains("Textile exports rise"));
        System.out.println("Show stories for Madras shows: " + texts(main));
        assertTrue(texts(main).contains("Textile exports rise"));
        // The row must be gone once tapped, not just pushed below the stories.
        assertTrue(!texts(main).contains(showStories));
    }

    /** A further page of stories joins the shown ones up to a whole batch of six; the rest waits. */
    @Test
    public void furtherStoriesJoinInWholeBatchesOfSix() {
        SearchDataSource search = new SearchDataSource(true);
        List<FeedItem> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // The articles are empty; only how many items are merged matters here.
            shown.add(new ArticleItem(new Article()));
        }
        List<FeedItem> page = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            page.add(new ArticleItem(new Article()));
        }
        // Four are shown, so 6 - 4 = 2 loaded items fill the batch. Page items at indices 2, 3 and
        // 4 go to overflowArticles.
        SearchDataSource.mergeArticles(search, shown, page);
        // 4 shown and 5 loaded: two fill the batch, three wait for the next page.
        assertEquals(6, shown.size());
        assertEquals(page.subList(2, 5), search.overflowArticles);
        // 6 shown and 6 loaded end on a batch: all join.
        SearchDataSource.mergeArticles(search, shown, new ArrayList<>(shown));
        assertEquals(12, shown.size());
        assertTrue(search.overflowArticles.isEmpty());
    }

    @Test
    public void aWordMatchingNothingShowsNothingFound() {
        Main main = openSearch();
        type(main, "zzqx");
        // The wait keys on the app's own "nothing found" string, so the check does not depend on
        // the wording.
        settleUntil(() -> texts(main).contains(main.getString(R.string.local_store_nothing_found)));
        List<String> found = texts(main);
        System.out.println("Search for zzqx shows: " + found);
        assertTrue(found.contains(main.getString(R.string.local_store_nothing_found)));
        assertTrue(!found.contains("Madras Business Daily"));
    }

    @Test
    public void anEmptyQueryLeavesTheResultTabs() {
        Main main = openSearch();
        type(main, "Madras");
        settleUntil(() -> texts(main).contains("Madras Business Daily"));
        type(main, "");
        settleUntil(() -> !texts(main).contains("Madras Business Daily"));
        System.out.println("Empty search shows: " + texts(main));
        // Both GONE and INVISIBLE pass; the tabs only must not be visible.
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.search_results_tab_layout).getVisibility());
        assertTrue(!texts(main).contains("Madras Business Daily"));
    }

    /** The hub's toolbar search icon opens the search screen. */
    static Main openSearch() {
        Main main = openHub();
        PublicationsToolbar toolbar = main.findViewById(R.id.publications_toolbar);
        toolbar.searchIcon.performClick();
        // type() looks up this view, so it must exist before any word is typed.
        settleUntil(() -> main.findViewById(R.id.search_search) != null);
        return main;
    }

    /** The search's All page (its stories list that also shows the publications), or its Stories page. */
    static SearchResultsArticlesView page(View view, boolean all) {
        // The search is depth-first in child order and returns the first list whose flag matches.
        // It returns null when no list matches.
        if (view instanceof SearchResultsArticlesView && ((SearchResultsArticlesView) view).adapter.showPublications == all) {
            return (SearchResultsArticlesView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchResultsArticlesView found = page(((ViewGroup) view).getChildAt(i), all);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void type(Main main, String word) {
        SearchView search = main.findViewById(R.id.search_search);
        // Only the text is set and no submit is sent, so results must follow from the text change
        // alone.
        search.searchEditText.setText(word);
    }
}
