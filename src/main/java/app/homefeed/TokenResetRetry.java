/*
 * Error fallback for a failed cache replay. It clears the provider's lastToken and the token
 * stored through the general info provider, then restarts HomeFeedProvider.loadFeed with the mode,
 * token and version flag of the original call. The error itself is not inspected.
 */
package app.homefeed;

import app.di2.ServiceLocator;
import io.reactivex.rxjava3.functions.Function;

public final class TokenResetRetry implements Function {
    public final HomeFeedProvider homeFeedProvider;
    public final int mode;
    public final String token;
    public final boolean checkVersion;

    public TokenResetRetry(HomeFeedProvider homeFeedProvider, int mode, String token, boolean checkVersion) {
        this.homeFeedProvider = homeFeedProvider;
        this.mode = mode;
        this.token = token;
        this.checkVersion = checkVersion;
    }

    @Override
    public final Object apply(Object object) {
        HomeFeedProvider homeFeedProvider = this.homeFeedProvider;
        int n = this.mode;
        String string = this.token;
        boolean bl = this.checkVersion;
        homeFeedProvider.lastToken = null;
        ServiceLocator.getInstance().getGeneralInfoProvider().setLastHomeFeedToken(null);
        return homeFeedProvider.loadFeed(n, string, bl);
    }
}
