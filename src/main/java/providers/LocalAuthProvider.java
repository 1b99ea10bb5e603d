package providers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

import app.auth.AuthProvider;

/**
 * Sign-in with e-mail and password on the app's own sign-in form, offered after the social
 * providers. Choosing it turns the sign-in screen to its form; the form signs in itself, so this
 * provider has no flow of its own to run.
 */
public class LocalAuthProvider implements AuthProvider {
    public final Context context;

    public LocalAuthProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getId() {
        return "email";
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.auth_email);
    }

    @Override
    public String getDescription() {
        return context.getString(R.string.email_address);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_email;
    }

    @Override
    public int getLargeIconRes() {
        return R.drawable.ic_email;
    }

    @Override
    public int getLabelColor() {
        return R.color.white;
    }

    @Override
    public int getTintColor() {
        return R.color.email_color;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.email_color;
    }

    @Override
    public int getAccentColor() {
        return R.color.email_color;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    /** The form signs in; asked to sign in by itself, the provider reports that. */
    @Override
    public void authenticate(Activity activity, Service service, boolean linkToCurrentAccount, String command, AuthCallback callback) {
        callback.onError(context.getString(R.string.error_use_sign_in_form));
    }

    /** E-mail accounts share nothing to link. */
    @Override
    public void share(Activity activity, Service service, AuthCallback callback) {
        callback.onError(context.getString(R.string.error_use_sign_in_form));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
    }
}
