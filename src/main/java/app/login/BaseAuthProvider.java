package app.login;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.auth.AuthProvider;
import app.auth.ExternalAuth.AuthType;
import app.payment.form.ResultConsumer;

/**
 * Base for providers that authorize through a server-hosted web page rather than a native SDK.
 */
public abstract class BaseAuthProvider implements AuthProvider {
    public String providerId;
    public String title;
    public String description;
    public boolean linkToCurrentAccount;
    public xl.a_2 disposables = new xl.a_2();

    public BaseAuthProvider(final String id, final String title, final String description, final boolean linkToCurrentAccount) {
        this.providerId = id;
        this.title = title;
        this.description = description;
    }

    /**
     * Sends the provider token to "ExternalAuth/AuthorizeToken". The returned disposable can be
     * used to stop the callback from firing.
     */
    public static xl.b_2 authorizeToken(final Service service, final String providerId, final String token,
                                            final AuthType authType, final boolean linkToCurrentAccount,
                                            final AuthProvider.AuthCallback callback) {
        // The enum constant's name, for example "signup".
        final String providerAuthType = authType.name();
        final JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("provider", providerId);
        bodyJson.addProperty("token", token);
        bodyJson.addProperty("linkToCurrentAccount", linkToCurrentAccount);
        bodyJson.addProperty("authType", providerAuthType);

        final ServiceRequest req = new ServiceRequest(service, "ExternalAuth/AuthorizeToken");
        req.setBody(bodyJson);

        final vl.v_2 response = req.execute().p(wl.a_2.a());
        // Success goes to ResultConsumer. Failure goes to JsonResultConsumer kind 0, which calls
        // onError with the exception message.
        final cm.g_2 observer = new cm.g_2<>(new ResultConsumer(callback), new JsonResultConsumer(callback, 0));
        response.c(observer);
        return observer;
    }

    @Override
    public String getId() {
        return providerId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void onRequestPermissionsResult(final String[] permission, final int[] grantResults)
    {}

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {}

    @Override
    public void setEnabled(final boolean isEnabled)
    {}

    @Override
    public void authenticate(final Activity activity, final Service service, final boolean linkToCurrentAccount, final String command, final AuthCallback callback)
    {
        startAuthFlow(activity, service, linkToCurrentAccount, AuthType.signup, command, callback);
    }

    @Override
    public void share(final Activity activity, final Service service, final AuthCallback callback)
    {
        // Sharing always links to the current account and passes no command.
        startAuthFlow(activity, service, true, AuthType.sharing, null, callback);
    }

    public final void startAuthFlow(final Activity activity, final Service service, final boolean linkToCurrentAccount, final AuthType authType, final String command, final AuthCallback callback) {
        // Fetches the auth token through AsyncLoader, then opens the dialog in
        // AuthRequestConsumer. A failure only goes to ERROR_REPORTER and never reaches callback.
        final xl.b_2 disposable = new im.n_2<>(new AsyncLoader(service))
                .z(rm.a_2.c)
                .p(wl.a_2.a())
                .x(new AuthRequestConsumer(this, activity, service, authType, linkToCurrentAccount, command, callback), ErrorConsumer.ERROR_REPORTER);

        // Kept in disposables so the provider can cancel a flow that is still pending.
        disposables.b(disposable);
    }
}
