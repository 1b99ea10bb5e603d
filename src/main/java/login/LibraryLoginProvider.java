/*
 * Supplies the library-card option's labels, icons and colours: one drawable for both icon sizes,
 * one colour resource for tint, background and accent, and white label text.
 */
package login;

import android.content.Context;import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;
import app.login.BaseAuthProvider;

/**
 * Sign-in through a library card on the service's hosted authorization page, under the provider id "library".
 */
public class LibraryLoginProvider extends BaseAuthProvider {

    public LibraryLoginProvider(Context context) {
        // Labels come from the given context, so any context able to read the app's string
        // resources works here.
        super("library", context.getString(R.string.auth_library), context.getString(R.string.onboarding_authorization_library), false);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_library;
    }

    @Override
    public int getLargeIconRes() {
        return R.drawable.ic_library;
    }

    @Override
    public int getLabelColor() {
        return R.color.white;
    }

    @Override
    public int getTintColor() {
        return R.color.library_color;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.library_color;
    }

    @Override
    public int getAccentColor() {
        return R.color.library_color;
    }
}
