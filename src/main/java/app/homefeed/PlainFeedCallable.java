package app.homefeed;

import java.util.concurrent.Callable;

/**
 * Runs layout.load() only when called, so the plain feed loads its articles lazily.
 */
public class PlainFeedCallable implements Callable {
    public final PlainFeedProvider owner;

    public PlainFeedCallable(PlainFeedProvider plainFeedProvider) {
        this.owner = plainFeedProvider;
    }

    @Override
    public Object call() throws Exception {
        return this.owner.layout.load();
    }
}
