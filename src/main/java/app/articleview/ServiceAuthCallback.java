/*
 * Completes a provider login started from a web viewer fragment. An error shows an error dialog
 * unless the fragment is finishing. A success with an authorized service builds a device auth
 * presenter and attaches result and cancel listeners, each of which finishes the fragment. It then
 * starts silent authorization with the auth key, the device id and the provider id.
 */
package app.articleview;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

import app.navigation2.ActivityRegistry;
import app.ads.DomainResolver;
import app.core.CallbackHolder;
import app.account.tasks.DeviceAuthPresenter;
import app.di2.ServiceLocator;
import app.auth.AuthProvider;

public final class ServiceAuthCallback implements AuthProvider.AuthCallback {
    public final WebViewerFragment.AuthWebViewClient.ProviderLoginConsumer<?> holder;
    public final Service service;
    public final String providerId;

    public ServiceAuthCallback(WebViewerFragment.AuthWebViewClient.ProviderLoginConsumer<?> holder, Service service, String providerId) {
        this.holder = holder;
        this.service = service;
        this.providerId = providerId;
    }

    @Override
    public void onError(String message) {
        if (!holder.getFragment().isFinishing()) {
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            // A null message falls back to the generic user authorization error string.
            serviceLocator.getLanguageProvider().createDialog(holder.getFragment().getActivity(),
                    holder.getFragment().getString(R.string.error_dialog_title),
                    message == null ? holder.getFragment().getString(R.string.error_user_authorization) : message).show();
        }
    }

    @Override
    public void onSuccess(String authKey, boolean signUp) {
        // An unauthorized service just finishes the fragment, with no device authorization and no
        // analytics.
        if (!service.isAuthorized()) {
            holder.getFragment().finish();
            return;
        }
        ActivityRegistry registry = DomainResolver.resolve("ServiceLocator.getInstance()");
        Activity activity = holder.getFragment().getActivity();
        DeviceAuthPresenter presenter = registry.createAuthPresenter(activity);
        presenter.resultListener = new DeviceAuthPresenter.ResultListener() {
            @Override
            public final void onResult(boolean success, Service loggedInService) {
                // signUp chooses the analytics event: sign-up reports only the provider id, while
                // login also reports the logged-in service. The fragment finishes whatever the
                // success flag says.
                if (signUp) {
                    ServiceLocator.getInstance().analyticsTracker.onSignUp(providerId);
                } else if (!signUp) {
                    ServiceLocator.getInstance().analyticsTracker.onLogin(providerId, loggedInService);
                }
                holder.getFragment().finish();
            }
        };
        presenter.cancelListener = new CallbackHolder.OnCancelListener() {
            @Override
            public final void onCancel() {
                holder.getFragment().finish();
            }
        };
        // The listeners are assigned before this call so that any result or cancel it reports
        // reaches them.
        presenter.authorizeSilently(authKey, ServiceLocator.getInstance().generalInfo.deviceId, providerId);
    }
}
