/*
 * Background task that writes its key through a cache client. The client is created from the
 * context and name when the task is constructed, on the constructing thread.
 */
package app.ads2;

import android.content.Context;

import adcore.CacheClient;
import ads.AppGlobals;

public final class CacheWriteTask extends BackgroundTask {
    public final CacheClient cache;
    public final String cacheKey;

    public CacheWriteTask(final Context context, final String str, final String s) {
        this.cache = new CacheClient(AppGlobals.INSTANCE.utils.B(context, str));
        this.cacheKey = s;
    }

    @Override
    public final void execute() {
        this.cache.write(this.cacheKey);
    }
}
