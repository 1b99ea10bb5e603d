/*
 * Reads the cache file that ProfileFeed.notifyProgress writes and parses it as one JSON array. A
 * missing file, or text that is not an array, makes call() throw. The constructor's feed is not
 * kept.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import app.di2.ServiceLocator;
import streams.StreamUtils;

import java.util.concurrent.Callable;

public class CachedProfileLoader implements Callable {
    public CachedProfileLoader(ProfileFeed feed) {}

    @Override
    public Object call() throws Exception {
        StringBuilder sb = StreamUtils.readStream(ServiceLocator.getInstance().applicationContext.openFileInput("profile_feed_cache"));
        JsonArray items = (new JsonParser()).parse(sb.toString()).getAsJsonArray();
        return items;
    }
}
