/*
 * Supplies the login screens with the Google option's labels, icons and colours: one drawable
 * serves both icon sizes and one colour resource serves tint, background and accent, with white
 * label text.
 */
package login;

import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;
import app.login.BaseAuthProvider;

/**
 * Sign-in through a Google account on the service's hosted authorization page, under the provider id "google".
 */
public class GoogleLoginProvider extends BaseAuthProvider {

    public GoogleLoginProvider() {
        // Labels are read from the application context ServiceLocator holds, so ServiceLocator
        // must be set up before this constructor runs.
        super("google", ServiceLocator.getInstance().applicationContext.getString(R.string.auth_google),
                ServiceLocator.getInstance().applicationContext.getString(R.string.onboarding_authorization_google), false);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_google;
    }

    @Override
    public int getLargeIconRes() {
        return R.drawable.ic_google;
    }

    @Override
    public int getLabelColor() {
        return R.color.white;
    }

    @Override
    public int getTintColor() {
        return R.color.google_color;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.google_color;
    }

    @Override
    public int getAccentColor() {
        return R.color.google_color;
    }
}
