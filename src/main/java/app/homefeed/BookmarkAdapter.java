package app.homefeed;

import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

/**
 * Hands on a page whose items all came with their data: reports the page to the feed's progress
 * listener and returns the items, as DispatchCallable does for a feed and its items.
 */
public final class BookmarkAdapter implements Callable<Object> {

    public final DispatchCallable task;

    public BookmarkAdapter(BaseHomeFeed feed, JsonArray items) {
        this.task = new DispatchCallable(feed, items);
    }

    @Override
    public Object call() throws Exception {
        return task.call();
    }
}
