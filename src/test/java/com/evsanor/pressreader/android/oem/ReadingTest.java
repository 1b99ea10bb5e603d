package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;

import app.catalog.ArticlesApi;
import app.di2.ServiceLocator;
import app.homefeed.CategoryFeed;
import app.reading.ReadingSink;
import app.reading.SendSessionsTask;
import app.reading.model.ReadingEntry;
import app.reading.model.ReadingSession;
import app.reading2.Article;
import app.tasks2.ServiceHelper;

import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.google.gson.JsonObject;

import feed.ArticleItem;
import feed.FeedItem;
import feeditems.EmptyFeedItem;
import feeds.SimilarArticlesFeed;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading: the sessions the app sends, the similar articles it shows and a category feed's end. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Test
    public void aReadingSessionIsSentWithoutAnError() {
        TestApp.start();
        List<String> errors = new ArrayList<>();
        Logger2.Backend backend = (priority, tag, message, error) -> {
            if ("ReadingMapService".equals(tag)) {
                errors.add(message);
            }
        };
        Logger2.addBackend(backend);
        try {
            ReadingSink sink = ServiceLocator.getInstance().getTaskRunner();
            ReadingSession session = new ReadingSession("Articles", 1);
            ReadingEntry entry = new ReadingEntry();
            entry.articleId = "1001";
            session.entries.add(entry);
            // The task the sink runs on its executor, run here so that its end is known.
            new SendSessionsTask(sink, "ReadingMapService", session).run();
            assertEquals(new ArrayList<>(), errors);

            // What isn't a session is refused, and the app logs it.
            sink.api.send("{}");
            assertEquals(1, errors.size());
        } finally {
            Logger2.backends.remove(backend);
        }
    }

    /** Reading an article from a home card and going back sends the reading session of it. */
    @Test
    public void readingAnArticleAndGoingBackSendsItsSession() {
        Main main = TestApp.start();
        probes = 0;
        int before = sessionsFromTheApp();
        ArticleReadingTest.openCard(main, 3);
        main.onBackPressed();
        settleUntil(() -> sessionsFromTheApp() > before);
        assertEquals(before + 1, sessionsFromTheApp());
    }

    private int probes;

    /** The sessions the service holds from this device, less the empty ones sent here to count them. */
    private int sessionsFromTheApp() {
        ServiceRequest request = new ServiceRequest(ServiceHelper.getService(), "ReadingMap/SendSessions");
        request.body = "{\"entries\":[]}";
        return request.post().blockingGet().getAsJsonObject().get("Sessions").getAsInt() - ++probes;
    }

    @Test
    public void theSimilarArticlesFeedListsOtherArticlesOfTheService() {
        TestApp.start();
        Article article = ArticlesApi.getArticle(ServiceHelper.getService(), "1001").blockingGet();
        List<FeedItem> items = new SimilarArticlesFeed(article).loadFromNetwork().blockingFirst();
        List<String> ids = items.stream().map(item -> ((ArticleItem) item).article.getId()).collect(Collectors.toList());
        // 1002 is in the same publication as 1001; the service's other article (1003) shares nothing with it.
        assertEquals(List.of("1002"), ids);
    }

    @Test
    public void aCategoryFeedWithAnEmptyFirstPageEndsWithTheEndMarker() {
        TestApp.start();
        JsonObject json = new JsonObject();
        json.addProperty("id", "business");
        json.addProperty("title", "Business");
        json.addProperty("locale", "de-DE");
        CategoryFeed feed = new CategoryFeed(ServiceHelper.getService(), new HomeFeedSection(json), "business");
        List<FeedItem> page = feed.loadFromNetwork().blockingFirst();
        assertEquals(1, page.size());
        assertTrue(page.get(0) instanceof EmptyFeedItem);
        assertTrue(feed.exhausted);
    }
}
