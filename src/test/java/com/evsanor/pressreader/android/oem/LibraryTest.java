/*
 * Saves article 1003 to a collection with AddToLibraryTask, checks that the in-memory article and
 * a re-fetch from the service agree, then removes it and checks both are empty.
 */
package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.catalog.ArticlesApi;
import app.reading2.Article;
import app.tasks2.ServiceHelper;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import library.AddToLibraryTask;
import mi.CollectionCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saving an article to the reader's collections (bookmarks) and taking it out. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void aSavedArticleIsInACollectionUntilItIsRemoved() {
        TestApp.start();
        Service service = ServiceHelper.getService();
        Article article = ArticlesApi.getArticle(service, "1003").blockingGet();
        AddToLibraryTask task = new AddToLibraryTask(service, article);

        task.add();
        // add returns before the save completes; the wait ends when selectedIds has an entry.
        TestApp.settleUntil(() -> !article.selectedIds.isEmpty());
        assertEquals(1, article.selectedIds.size());
        // Read back as the article's popup does, into a fresh copy of the article.
        Article reread = collectionsOf(service, "1003");
        // The fresh copy's collections must match the ones add set on the original.
        assertEquals(article.selectedIds, reread.selectedIds);

        task.remove().blockingAwait();
        // remove empties the original article's selectedIds in place.
        assertTrue(article.selectedIds.isEmpty());
        assertTrue(collectionsOf(service, "1003").selectedIds.isEmpty());
    }

    private static Article collectionsOf(Service service, String articleId) {
        // Fetches the article's collections and applies their array to a newly fetched article, as
        // the popup does.
        JsonElement reply = new CollectionCacheManager().fetchArticleCollections(service, articleId).blockingGet();
        Article article = ArticlesApi.getArticle(service, articleId).blockingGet();
        article.setCollections(reply.getAsJsonObject().getAsJsonArray("collections"));
        return article;
    }
}
