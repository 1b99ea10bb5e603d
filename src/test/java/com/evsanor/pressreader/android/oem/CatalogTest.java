package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.ads.adapter.DispatchHolder;
import app.catalog.ArticleSearchRequests;
import app.di2.ServiceLocator;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.net.SortOrder;
import com.google.gson.JsonElement;

import parsing.ArticleParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalogue's titles as the app stores them, and the article search. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Test
    public void theServicesTitlesReachTheNewspaperProviderSortedByLatestIssue() {
        TestApp.start();
        NewspaperFilter filter = new NewspaperFilter();
        filter.setSortType(NewspaperFilter.SortType.Date);
        List<Publication> titles = ServiceLocator.getInstance().getNewspaperProvider().getNewspapers(filter).blockingGet();
        List<String> cids = titles.stream().map(p -> p.cid).collect(Collectors.toList());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<String> latest = titles.stream().map(p -> day.format(p.latestIssueDate)).collect(Collectors.toList());
        // The app's service is citynews: ct02's latest issue (2026-12-15) is newer than ct01's
        // (2026-12-14), although the catalogue lists ct01 first.
        assertEquals(List.of("ct02", "ct01"), cids);
        assertEquals(List.of("2026-12-15", "2026-12-14"), latest);
    }

    @Test
    public void searchPagesGiveDifferentArticlesAndANewspaperFilterNarrowsThem() throws Exception {
        TestApp.start();
        List<String> first = search(new JSONObject(), 0);
        List<String> second = search(new JSONObject(), 1);
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertNotEquals(first, second);

        List<String> narrowed = search(new JSONObject().put("newspapers", "ct02"), 0);
        assertEquals(List.of("1003"), narrowed);
    }

    /** One page of one article of the search for every article, as the search screen asks for it. */
    private static List<String> search(JSONObject filters, int page) {
        DispatchHolder params = new DispatchHolder("", 19).putAll(filters);
        JsonElement reply = ArticleSearchRequests.buildArticleSearch(params, 1, page, SortOrder.Date).blockingGet();
        List<String> ids = new ArrayList<>();
        // Each hit is an article (the search screen reads them through articles/GetItems by RegionId).
        reply.getAsJsonObject().getAsJsonArray("Items").forEach(item -> ids.add(ArticleParser.parse(item.getAsJsonObject()).getId()));
        return ids;
    }
}
