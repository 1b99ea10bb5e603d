/*
 * Supplies the Twitter option's labels, icons and colours: the same drawable for small and large
 * icons, one colour resource for tint, background and accent, and white label text.
 */
package login;

import android.content.Context;import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;
import app.login.BaseAuthProvider;

/**
 * Sign-in through a Twitter account on the service's hosted authorization page, under the provider id "twitter".
 */
public class TwitterLoginProvider extends BaseAuthProvider {

    public TwitterLoginProvider(Context context) {
        // Both labels are read from the given context's string resources once, when the provider
        // is built.
        super("twitter", context.getString(R.string.auth_twitter), context.getString(R.string.onboarding_authorization_twitter), false);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_twitter;
    }

    @Override
    public int getLargeIconRes() {
        return R.drawable.ic_twitter;
    }

    @Override
    public int getLabelColor() {
        return R.color.white;
    }

    @Override
    public int getTintColor() {
        return R.color.twitter_color;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.twitter_color;
    }

    @Override
    public int getAccentColor() {
        return R.color.twitter_color;
    }
}
