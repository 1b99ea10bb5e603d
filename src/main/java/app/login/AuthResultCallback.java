/*
 * Turns the outcome of the authorization dialog into calls on the AuthCallback. On success it
 * reads flags from the result Bundle; on cancel it chooses a reaction from the callback's
 * interface and the owning provider's settings.
 */
package app.login;

import android.os.Bundle;

import app.auth.AuthProvider;
import dialogs.DialogController;
import app.di2.ServiceLocator;

public class AuthResultCallback implements DialogController.ResultListener {
    public final BaseAuthProvider owner;
    public final AuthProvider.AuthCallback callback;
    /**
     * AuthRequestConsumer passes its random request key here, so onSuccess reports that key rather
     * than the provider's id.
     */
    public final String providerId;

    public AuthResultCallback(final BaseAuthProvider owner, final AuthProvider.AuthCallback callback, final String providerId) {
        this.owner = owner;
        this.callback = callback;
        this.providerId = providerId;
    }

    @Override
    public void onError(final String message) {
        callback.onError(message);
    }

    @Override
    public void onSuccess(final Bundle result) {
        if (result != null && result.getString("directive", "").equals("1")) {
            ServiceLocator.getInstance().getGeneralInfoProvider().setDirective(true);
        }
        // Either key spelling counts, compared case-insensitively: IsUserNew=TRUE, for example,
        // yields true, while a null Bundle or missing keys give false.
        final boolean isUserNew = result != null && (result.getString("isUserNew", "False").equalsIgnoreCase("True") || result.getString("IsUserNew", "False").equalsIgnoreCase("True"));
        callback.onSuccess(providerId, isUserNew);
    }

    @Override
    public void onCancelDialog() {
        // Reads the provider's linkToCurrentAccount field; a callback of any other type gets no
        // notification.
        if (callback instanceof AuthProvider.LibraryCallback && owner.linkToCurrentAccount) {
            ServiceLocator.getInstance().getStorageProvider().clearLibrary();
            ((AuthProvider.LibraryCallback) callback).onLibraryCancel();
        } else if (callback instanceof AuthProvider.ShareCallback) {
            ((AuthProvider.ShareCallback) callback).onShareCancel(true);
        }
    }

    @Override
    public void onCancel() {
        // Unlike onCancelDialog, the library path here also requires the provider id to be
        // library, and every other case is reported as an error with a null message.
        if (owner.providerId.equals("library") && callback instanceof AuthProvider.LibraryCallback && owner.linkToCurrentAccount) {
            ServiceLocator.getInstance().getStorageProvider().clearLibrary();
            ((AuthProvider.LibraryCallback) callback).onLibraryCancel();
        } else {
            callback.onError(null);
        }
    }
}
