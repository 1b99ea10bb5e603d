/*
 * Shared Callable that reads the whole post_draft_cache file as a string; a missing file surfaces
 * as an exception from openFileInput.
 */
package mi;

import app.di2.ServiceLocator;
import streams.StreamUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class PostDraftReader implements Callable {
    public static final PostDraftReader INSTANCE = new PostDraftReader();

    @Override
    public final Object call() throws IOException {
        return StreamUtils.read(ServiceLocator.getInstance().applicationContext.openFileInput("post_draft_cache")).toString();
    }
}
