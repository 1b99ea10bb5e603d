package twitter;

import com.twitter.sdk.android.core.TwitterAuthConfig;

/**
 * Stand-in for the Twitter Kit SDK's core: the app's credentials, which are unset here.
 */
public class KitCore {

    private static final KitCore INSTANCE = new KitCore();

    public final TwitterAuthConfig authConfig = new TwitterAuthConfig("", "");

    public static KitCore getInstance() {
        return INSTANCE;
    }
}
