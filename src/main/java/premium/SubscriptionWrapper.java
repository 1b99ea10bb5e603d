package premium;

import java.util.concurrent.Callable;

import com.evsanor.pressreader.android.core.net.RequestBuilder;

import subscriptions.SubscriptionProvider;

/**
 * Rebuilds the set of searchable issues from the library (blocking: run it off the main thread),
 * then tells those waiting for it through RequestBuilder, as type SEARCH_INDEX.
 */
public final class SubscriptionWrapper implements Callable<SubscriptionProvider> {
    public final SubscriptionProvider provider;

    public SubscriptionWrapper(SubscriptionProvider provider) {
        this.provider = provider;
    }

    @Override
    public SubscriptionProvider call() {
        provider.reindex();
        RequestBuilder.complete(RequestBuilder.SEARCH_INDEX, provider);
        return provider;
    }
}
