package network;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;
import twitter.UserSession;

/**
 * Stand-in for the Twitter Kit SDK's interceptor that signs API requests for a user's session. No one signs
 * in here, so it is never given a session to sign with; it sends requests as they are.
 */
public class TwitterAuthInterceptor implements Interceptor {

    private final UserSession session;
    private final TwitterAuthConfig authConfig;

    public TwitterAuthInterceptor(UserSession session, TwitterAuthConfig authConfig) {
        this.session = session;
        this.authConfig = authConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
