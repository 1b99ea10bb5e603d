/*
 * Shared base for external login providers. authenticate and share both go through startAuthFlow,
 * which loads a token on an I/O thread with AsyncLoader and then shows the authorization dialog
 * through AuthRequestConsumer on the main thread. The static authorizeToken instead posts an
 * already obtained third-party token to the ExternalAuth/AuthorizeToken endpoint and routes the
 * JSON reply to the callback. Subscriptions started by startAuthFlow are kept in disposables, and
 * the permission, activity-result and enable overrides do nothing here.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.auth.AuthProvider;
import app.auth.ExternalAuth.AuthType;
import app.payment.form.ResultConsumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public abstract class BaseAuthProvider implements AuthProvider {
    public String providerId;
    public String title;
    public String description;
    /**
     * Read by AuthResultCallback and CancelDismissHandler when a dialog is cancelled;
     * startAuthFlow's own linkToCurrentAccount argument does not change it.
     */
    public boolean linkToCurrentAccount;
    public CompositeDisposable disposables = new CompositeDisposable();

    public BaseAuthProvider(final String id, final String title, final String description, final boolean linkToCurrentAccount) {
        this.providerId = id;
        this.title = title;
        this.description = description;
        this.linkToCurrentAccount = linkToCurrentAccount;
    }

    /**
     * The returned Disposable is the observer itself, so disposing it stops delivery of the reply;
     * this call is not added to any provider's disposables.
     */
    public static Disposable authorizeToken(final Service service, final String providerId, final String token,
                                            final AuthType authType, final boolean linkToCurrentAccount,
                                            final AuthProvider.AuthCallback callback) {
        // name() sends the constant's declared name, such as signup or sharing.
        final String providerAuthType = authType.name();
        final JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("provider", providerId);
        bodyJson.addProperty("token", token);
        bodyJson.addProperty("linkToCurrentAccount", linkToCurrentAccount);
        bodyJson.addProperty("authType", providerAuthType);

        final ServiceRequest req = new ServiceRequest(service, "ExternalAuth/AuthorizeToken");
        req.setBody(bodyJson);

        // Both outcomes are delivered on the Android main thread.
        final Single response = req.execute().observeOn(AndroidSchedulers.mainThread());
        // Success goes to ResultConsumer and errors go to JsonResultConsumer kind 0, which prints
        // the trace and passes the message to callback.onError.
        final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ResultConsumer(callback), new JsonResultConsumer(callback, 0));
        response.subscribe(observer);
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

    /**
     * These three overrides are no-ops in the base; a subclass overrides them when it needs
     * permission, activity-result or enable handling.
     */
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
        // Plain sign-in uses AuthType.signup with the caller's linking choice.
        startAuthFlow(activity, service, linkToCurrentAccount, AuthType.signup, command, callback);
    }

    @Override
    public void share(final Activity activity, final Service service, final AuthCallback callback)
    {
        // Sharing always links to the current account and sends no command.
        startAuthFlow(activity, service, true, AuthType.sharing, null, callback);
    }

    public final void startAuthFlow(final Activity activity, final Service service, final boolean linkToCurrentAccount, final AuthType authType, final String command, final AuthCallback callback) {
        // Fetches the auth token through AsyncLoader, then opens the dialog in
        // AuthRequestConsumer. A failure goes to ERROR_REPORTER and then to callback through JsonResultConsumer.
        final Disposable disposable = new SingleFromCallable<>(new AsyncLoader(service))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuthRequestConsumer(this, activity, service, authType, linkToCurrentAccount, command, callback), new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable e) throws Throwable {
                        ErrorConsumer.ERROR_REPORTER.accept(e);
                        new JsonResultConsumer(callback, 0).accept(e);
                    }
                });

        // Kept so the pending token fetch or dialog launch can be disposed together with this
        // provider's other subscriptions; nothing here removes it after completion.
        disposables.add(disposable);
    }
}
