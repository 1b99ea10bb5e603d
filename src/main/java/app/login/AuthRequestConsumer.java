/*
 * Receives the String emitted when the token fetch started by BaseAuthProvider.startAuthFlow
 * completes, builds the externalauth/requestauthorization URL for it, and shows that page in a
 * DialogController whose results go to an AuthResultCallback. The provider, activity, service,
 * auth type, linking flag, command and callback are captured once at construction and read on
 * every accept.
 */
package app.login;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import app.auth.AuthProvider;
import dialogs.DialogController;
import app.auth.ExternalAuth.AuthType;
import app.profile.CompleteProfileListener;
import entries.CatalogEntry;

import java.util.UUID;
import io.reactivex.rxjava3.functions.Consumer;

public final class AuthRequestConsumer implements Consumer
{
    public final BaseAuthProvider provider;
    public final Activity                activity;
    public final Service service;
    public final AuthType                authType;
    public final boolean                 linkToCurrentAccount;
    public final String                  command;
    public final AuthProvider.AuthCallback callback;

    public AuthRequestConsumer(final BaseAuthProvider provider, final Activity activity, final Service service, final AuthType authType,
            final boolean linkToCurrentAccount, final String command, final AuthProvider.AuthCallback callback)
    {
        this.provider = provider;
        this.activity = activity;
        this.service = service;
        this.authType = authType;
        this.linkToCurrentAccount = linkToCurrentAccount;
        this.command = command;
        this.callback = callback;
    }

    @Override
    public final void accept(final Object o) {
        // In startAuthFlow the emitted value is the result of AuthService.getToken; here it
        // becomes the second argument of getServiceUrl.
        final String cid = (String) o;
        final BaseAuthProvider provider = this.provider;
        final Activity activity = this.activity;
        final Service service = this.service;
        final AuthType authType = this.authType;
        final boolean isSharing = this.linkToCurrentAccount;
        final String command = this.command;
        final AuthProvider.AuthCallback callback = this.callback;

        // Nothing is shown when the activity is already finishing, so no dialog is attached to a
        // window that is going away; in that case the callback hears nothing.
        if (!activity.isFinishing()) {
            // A fresh random key is made for each request; the same key goes to
            // AuthResultCallback, which hands it to callback.onSuccess.
            final String key = UUID.randomUUID().toString();
            final String url = CatalogEntry.instance.getServiceUrl(service, cid, "externalauth/requestauthorization");
            final Uri uri = Uri.parse(url);
            final Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("provider", provider.providerId);
            builder.appendQueryParameter("key", key);
            // String.valueOf uses AuthType's toString, whereas authorizeToken sends name().
            builder.appendQueryParameter("authtype", String.valueOf(authType));
            builder.appendQueryParameter("linkToCurrentAccount", String.valueOf(isSharing));
            // A null or empty command adds no command parameter.
            if (!TextUtils.isEmpty(command)) {
                builder.appendQueryParameter("command", command);
            }

            // the authorization page is shown in a dialog
            final DialogController dialog = new DialogController(activity, builder.build().toString(), new AuthResultCallback(provider, callback, key));
            // The two checks are independent rather than else-if: a callback implementing both
            // interfaces gets both setOnCancelListener calls, with the share handler set last.
            if (callback instanceof AuthProvider.LibraryCallback) {
                dialog.setOnCancelListener(new CancelDismissHandler(provider, callback));
            }
            if (callback instanceof AuthProvider.ShareCallback) {
                dialog.setOnCancelListener(new DialogCancelHandler(callback));
            }
            final CompleteProfileListener profileListener = new CompleteProfileListener(provider);
            dialog.commandName = "CompleteProfile";
            dialog.commandListener = profileListener;
            // Touches outside the dialog do not cancel it, so cancelling goes through the handlers
            // set above.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
