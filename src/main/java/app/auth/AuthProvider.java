package app.auth;

import android.app.Activity;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;

/**
 * A sign-in provider (a social network or a server-hosted authorization page) that can
 * authenticate the user against a service or link an account for sharing.
 */
public interface AuthProvider {

    /**
     * Receives the outcome of an authorization: the auth key with the new-user flag, or an error
     * message (null when there is none to show).
     */
    interface AuthCallback {
        void onSuccess(String authKey, boolean isUserNew);

        void onError(String message);

        /**
         * The authorization was cancelled; registration tells a sign-up from a sign-in. Callbacks
         * that don't override it ignore the cancel.
         */
        default void onCancelled(boolean registration) {
        }
    }

    /** A callback that is told when a library authorization linking to the current account is cancelled. */
    interface LibraryCallback {
        void onLibraryCancel();
    }

    /** A callback that is told when a sharing authorization is cancelled. */
    interface ShareCallback {
        void onShareCancel(boolean dialogCancelled);
    }

    String getId();

    String getTitle();

    String getDescription();

    int getIconRes();

    int getLargeIconRes();

    int getLabelColor();

    int getTintColor();

    int getBackgroundColor();

    int getAccentColor();

    void setEnabled(boolean enabled);

    void authenticate(Activity activity, Service service, boolean linkToCurrentAccount, String command, AuthCallback callback);

    /** Authorizes through the provider, as authenticate. */
    default void authorize(Activity activity, Service service, boolean linkToCurrentAccount, String command, AuthCallback callback) {
        authenticate(activity, service, linkToCurrentAccount, command, callback);
    }

    /** The colour resource of the provider's round button: its background colour. */
    default int getColorRes() {
        return getBackgroundColor();
    }

    /** The title, as getTitle(). */
    default String title() {
        return getTitle();
    }

    /** The background colour resource, as getBackgroundColor(). */
    default int backgroundColor() {
        return getBackgroundColor();
    }

    /** The label colour resource, as getLabelColor(). */
    default int textColor() {
        return getLabelColor();
    }

    /** The icon resource, as getIconRes(). */
    default int icon() {
        return getIconRes();
    }

    /** Signs in through the provider, as authenticate. */
    default void login(Activity activity, Service service, boolean linkToCurrentAccount, String command, AuthCallback callback) {
        authenticate(activity, service, linkToCurrentAccount, command, callback);
    }

    void share(Activity activity, Service service, AuthCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(String[] permissions, int[] grantResults);
}
