package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evsanor.pressreader.android.oem.TestApp.settleUntil;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.articleview.ArticleDetailsViewController;
import app.catalog.ArticlesApi;
import app.core.BackgroundExecutor;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import feed.ArticleItem;
import feed.FeedItem;
import feeditems.EmptyFeedItem;
import feeds.SimilarArticlesFeed;
import logging.Logger2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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

    /**
     * Reading 1011, swiping to 1012 and back and leaving sends each of the two once, with the time it
     * was shown; 1013, which the pager bound and never showed, is not sent; a second visit sends its own.
     */
    @Test
    public void eachArticleShownIsSentOnceWithTheTimeItWasShown() throws InterruptedException {
        Main main = TestApp.start();
        int before = sessions().size();
        long opened = System.currentTimeMillis();
        ArticleDetailsViewController reader = ArticleReadingTest.openCard(main, 13, 2);
        assertEquals("1011", reader.articlesView.getCurrentArticle().getId());
        read(1500);
        swipe(reader, 1);
        assertEquals("1012", reader.articlesView.getCurrentArticle().getId());
        read(1000);
        swipe(reader, -1);
        assertEquals("1011", reader.articlesView.getCurrentArticle().getId());
        read(500);
        assertTrue(reader.articlesView.articleViews.stream().anyMatch(page -> "1013".equals(page.article.getId())));
        main.onBackPressed();
        settleUntil(() -> reader.getView() == null);
        long left = System.currentTimeMillis();
        Map<String, Long> shown = readFrom(before, "1011", "1012");
        System.out.println("Shown for (ms): " + shown);
        assertEquals(Set.of("1011", "1012"), shown.keySet());
        assertTrue(shown.get("1011") >= 2000 && shown.get("1012") >= 1000);
        assertTrue(shown.get("1011") + shown.get("1012") <= left - opened);

        int second = sessions().size();
        opened = System.currentTimeMillis();
        ArticleDetailsViewController again = ArticleReadingTest.openCard(main, 13, 2);
        read(700);
        main.onBackPressed();
        settleUntil(() -> again.getView() == null);
        left = System.currentTimeMillis();
        shown = readFrom(second, "1011");
        assertEquals(Set.of("1011"), shown.keySet());
        assertTrue(shown.get("1011") >= 700 && shown.get("1011") <= left - opened);
    }

    /** Runs the main thread for that long in real time, which the reading tracker's clock reads. */
    static void read(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Drags the pager's page aside (direction 1: to the next article, -1: back) until it shows another. */
    static void swipe(ArticleDetailsViewController reader, int direction) {
        RecyclerView pager = reader.articlesView.recyclerView;
        String shown = reader.articlesView.getCurrentArticle().getId();
        float from = pager.getWidth() * (direction > 0 ? 0.9f : 0.1f);
        float to = pager.getWidth() * (direction > 0 ? 0.1f : 0.9f);
        float y = pager.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, to, y, 0));
        settleUntil(() -> !shown.equals(reader.articlesView.getCurrentArticle().getId()));
    }

    /**
     * The active time of each article in the sessions the service got after the first ones, once the
     * expected articles came and the sends are done; an article sent twice is counted under its id and "twice".
     */
    private Map<String, Long> readFrom(int first, String... expected) {
        settleUntil(() -> readIn(sessions(), first).keySet().containsAll(List.of(expected)));
        ThreadPoolExecutor sends = BackgroundExecutor.instance.executor;
        settleUntil(() -> sends.getActiveCount() == 0 && sends.getQueue().isEmpty());
        return readIn(sessions(), first);
    }

    private static Map<String, Long> readIn(JsonArray sessions, int first) {
        Map<String, Long> read = new LinkedHashMap<>();
        for (int i = first; i < sessions.size(); i++) {
            for (JsonElement entry : sessions.get(i).getAsJsonObject().getAsJsonArray("entries")) {
                String id = entry.getAsJsonObject().get("articleId").getAsString();
                read.put(read.containsKey(id) ? id + " twice" : id, entry.getAsJsonObject().get("activeTime").getAsLong());
            }
        }
        return read;
    }

    /** The sessions the service got from this device. */
    private JsonArray sessions() {
        return new ServiceRequest(ServiceHelper.getService(), "ReadingMap/SendSessions").get().blockingGet().getAsJsonArray();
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
