/*
 * Decides how HomeFeedProvider.loadFeed continues after probing with the stored home-feed token. A
 * JSON-null response resets the cache files, the stored token and the in-memory items, then
 * fetches from scratch with an empty token. Any other response adopts the stored token as
 * lastToken and serves the cache, falling back to TokenResetRetry if that fails.
 */
package app.homefeed;

import app.di2.ServiceLocator;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;

public final class TokenFallbackMapper implements Function {
    public final HomeFeedProvider homeFeedProvider;
    public final int mode;
    public final boolean checkVersion;
    public final String savedToken;
    public final String token;

    public TokenFallbackMapper(HomeFeedProvider homeFeedProvider, int mode, boolean checkVersion, String savedToken, String token) {
        this.homeFeedProvider = homeFeedProvider;
        this.mode = mode;
        this.checkVersion = checkVersion;
        this.savedToken = savedToken;
        this.token = token;
    }

    @Override
    public final Object apply(Object object) {
        HomeFeedProvider homeFeedProvider = this.homeFeedProvider;
        int n = this.mode;
        boolean bl = this.checkVersion;
        String savedToken = this.savedToken;
        String token = this.token;
        JsonElement element = (JsonElement) object;
        Observable result;
        // The check is by reference to JsonNull.INSTANCE, so any other element, including an empty
        // array or object, takes the cache path.
        if (element == JsonNull.INSTANCE) {
            // the saved token is no longer accepted, so the cached feed is dropped
            ServiceLocator.getInstance().applicationContext.deleteFile("homefeed_cache");
            ServiceLocator.getInstance().applicationContext.deleteFile("related_stories_cache");
            // The stored token becomes empty, and both item lists are cleared so the fresh fetch
            // does not mix with old rows.
            ServiceLocator.getInstance().getGeneralInfoProvider().setLastHomeFeedToken("");
            homeFeedProvider.items.clear();
            homeFeedProvider.stories.clear();
            result = homeFeedProvider.fetchFeed(n, "", bl);
        } else {
            // Adopting the saved token means the next loadFromNetwork pages on from it.
            homeFeedProvider.lastToken = savedToken;
            Observable cached = homeFeedProvider.loadFromCache(n);
            TokenResetRetry tokenResetRetry = new TokenResetRetry(homeFeedProvider, n, token, bl);
            // Only errors from the cache load reach TokenResetRetry, which receives the caller's
            // original token.
            result = new io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorNext<>(cached, tokenResetRetry);
        }
        return result;
    }
}
