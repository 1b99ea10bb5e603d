/*
 * Reads a CachedFeed's cached articles back from the database. It queries the "articles" table for
 * rows whose collection_id equals the feed's cacheFileName, parses each row's article_json and
 * returns all of them in one JsonArray. CachedFeed.loadFromNetwork runs it through a
 * SingleFromCallable when offline.
 */
package app.homefeed;

import android.database.Cursor;

import app.data.newspaper.ArticleStore;
import app.data.newspaper.DbTable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CacheReader<V> implements Callable {

    @Override
    public Object call() throws IOException {
        CachedFeed feed = owner;
        ArticleStore store = feed.cacheStore;
        String collectionId = feed.cacheFileName;
        JsonArray articles = new JsonArray();
        Cursor cursor = DbTable.query(store.databaseHelper.getDatabase(), "articles", null, "collection_id='" + collectionId + '\'', null, null);
        // A null cursor yields an empty array rather than an error.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("article_json");
                    // Each stored row must hold a JSON object, since getAsJsonObject throws on
                    // anything else and ends the whole read.
                    JsonElement element = new JsonParser().parse(cursor.getString(columnIndex));
                    articles.add(element.getAsJsonObject());
                }
            } catch (Throwable e) {
                // On a failure the cursor is closed with the error attached, and the error then
                // propagates out of call.
                try {
                    throw e;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(cursor, e);
                }
            }
            kotlin.io.CloseableKt.closeFinally(cursor, null);
        }
        return articles;
    }

    public final CachedFeed owner;

    public CacheReader(CachedFeed owner) {
        this.owner = owner;
    }
}
