/*
 * Signs in or shares through the Facebook SDK, then sends the resulting access token to the
 * service with BaseAuthProvider.authorizeToken. authenticate first tries to refresh a stored token
 * and falls back to an interactive login asking for email, while share always logs in asking for
 * publish_actions. Both create a new CallbackManager and register a LoginManager callback. The
 * activity's onActivityResult must reach this provider so the SDK can deliver the login result,
 * and the remaining members return fixed ids and resources.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;

import app.auth.AuthProvider;
import app.auth.ExternalAuth.AuthType;
import app.di2.ServiceLocator;
import logging.Logger2;

public class FacebookLoginProvider implements AuthProvider {
    /**
     * Replaced on each authenticate or share; the email login sets it to null once any outcome
     * arrives, which stops onActivityResult from forwarding later results.
     */
    public CallbackManager callbackManager;

    @Override
    public String getId() {
        return "facebook";
    }

    @Override
    public String getTitle() {
        return ServiceLocator.getInstance().applicationContext.getString(R.string.auth_facebook);
    }

    @Override
    public String getDescription() {
        return ServiceLocator.getInstance().applicationContext.getString(R.string.onboarding_authorization_facebook);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_facebook;
    }

    @Override
    public int getLargeIconRes() {
        return R.drawable.ic_facebook_icon;
    }

    /**
     * These color getters return color resource ids, not resolved color values.
     */
    @Override
    public int getLabelColor() {
        return R.color.white;
    }

    @Override
    public int getTintColor() {
        return R.color.facebook_color;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.fb_color_blue;
    }

    @Override
    public int getAccentColor() {
        return R.color.fb_color_blue;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void authenticate(final Activity activity, final Service service, final boolean linkToCurrentAccount, final String command, final AuthProvider.AuthCallback callback) {
        // The SDK's debug logging follows the app's own debug setting.
        FacebookSdk.setIsDebugEnabled(ServiceLocator.getInstance().getGeneralInfoProvider().isDebugEnabled());
        callbackManager = CallbackManager.Factory.create();

        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            // refresh the stored token, then authorize it
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                @Override
                public void OnTokenRefreshed(AccessToken accessToken) {
                    // Uses the refreshed token passed in, which hides the outer accessToken
                    // variable.
                    BaseAuthProvider.authorizeToken(service, "facebook", accessToken.getToken(), AuthType.signup, linkToCurrentAccount, callback);
                }

                @Override
                public void OnTokenRefreshFailed(FacebookException exception) {
                    // refresh failed: log out and log in again
                    LoginManager.getInstance().logOut();
                    loginWithEmail(activity, service, linkToCurrentAccount, command, callback);
                }
            });
        } else {
            loginWithEmail(activity, service, linkToCurrentAccount, command, callback);
        }
    }

    @Override
    public void share(final Activity activity, final Service service, final AuthProvider.AuthCallback callback) {
        FacebookSdk.setIsDebugEnabled(ServiceLocator.getInstance().getGeneralInfoProvider().isDebugEnabled());
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A share token is authorized with AuthType.sharing and is always linked to the
                // current account.
                BaseAuthProvider.authorizeToken(service, "facebook", loginResult.getAccessToken().getToken(), AuthType.sharing, true, callback);
            }

            // A cancelled share login sends nothing to the callback.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                Logger2.logError("Facebook SDK", exception);
                // An authorization error while a token is still stored triggers a logout and a
                // full retry of share; logOut clears the stored token before the retry.
                if (exception instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                    share(activity, service, callback);
                } else {
                    callback.onError(exception.getMessage());
                }
            }
        });

        final ArrayList<String> permissions = new ArrayList<>();
        permissions.add("publish_actions");

        // Starts the interactive login; the result comes back through onActivityResult and the
        // callback registered above.
        LoginManager.getInstance().logInWithPublishPermissions(activity, permissions);
    }

    /**
     * Interactive read-permission login asking only for email, used when no stored token exists or
     * its refresh failed.
     */
    public final void loginWithEmail(final Activity activity, final Service service, final boolean linkToCurrentAccount, final String command, final AuthProvider.AuthCallback callback) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Cleared first on every outcome, so no later activity result is forwarded to this
                // manager.
                callbackManager = null;
                BaseAuthProvider.authorizeToken(service, "facebook", loginResult.getAccessToken().getToken(), AuthType.signup, linkToCurrentAccount, callback);
            }

            // A cancelled login only clears the manager; the callback is not told.
            @Override
            public void onCancel() {
                callbackManager = null;
            }

            @Override
            public void onError(FacebookException exception) {
                callbackManager = null;

                Logger2.logError("Facebook SDK", exception);
                // Retries through authenticate after the logout; with the stored token cleared,
                // that retry goes straight back to this login.
                if (exception instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();
                    authenticate(activity, service, linkToCurrentAccount, command, callback);
                } else {
                    callback.onError(exception.getMessage());
                }
            }
        });

        final ArrayList<String> permissions = new ArrayList<>();
        permissions.add("email");

        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Null before any login starts and after the email login finishes, so results arriving
        // then are ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(final String[] permissions, final int[] grantResults) {

    }
}
