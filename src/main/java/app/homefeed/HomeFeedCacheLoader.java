/*
 * Reads the cached home feed from app-private files into one JsonObject of the form {items: [...],
 * relatedStories: [...]}. The homefeed_cache file is required and must hold a JSON array;
 * related_stories_cache is optional and becomes an empty array when absent. As a Callable it reads
 * the files on whatever thread calls it.
 */
package app.homefeed;

import android.content.Context;

import app.di2.ServiceLocator;
import streams.StreamUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class HomeFeedCacheLoader implements Callable {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final HomeFeedCacheLoader INSTANCE = new HomeFeedCacheLoader();

    @Override
    public final Object call() throws IOException {
        StringBuilder source;
        Context ctx = ServiceLocator.getInstance().applicationContext;
        // openFileInput throws FileNotFoundException, an IOException, when the feed cache is
        // missing, so the call fails instead of returning a result.
        FileInputStream inStream = ctx.openFileInput("homefeed_cache");
        StringBuilder source2 = StreamUtils.readStream(inStream);
        File f = ctx.getFileStreamPath("related_stories_cache");
        if (f == null || !f.exists()) {
            source = null;
        } else {
            FileInputStream inStream2 = ctx.openFileInput("related_stories_cache");
            source = StreamUtils.readStream(inStream2);
        }
        JsonElement feedSourceElement = new JsonParser().parse(source2.toString());
        JsonObject result = new JsonObject();
        result.add("items", feedSourceElement.getAsJsonArray());
        if (source != null) {
            result.add("relatedStories", new JsonParser().parse(source.toString()).getAsJsonArray());
        } else {
            result.add("relatedStories", new JsonArray());
        }
        return result;
    }
}
