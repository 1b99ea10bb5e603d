/*
 * Continues a social sign-in once a service value arrives. A non-null service passes the provider
 * captured at construction to the controller's social result handler; a null one does nothing.
 * Unlike AuthResultConsumer, it leaves the progress dialog alone.
 */
package app.onboarding4;

import com.evsanor.pressreader.android.core.Service;

import app.auth.AuthProvider;
import io.reactivex.rxjava3.functions.Consumer;

public final class ServiceReadyConsumer<T> implements Consumer {
    public final AuthorizationController controller;
    public final AuthProvider group;

    public void accept(Object obj) {
        Service it = (Service) obj;
        if (it != null) {
            AuthorizationController.handleSocialResult(this.controller, this.group);
        }
    }

    public ServiceReadyConsumer(AuthorizationController controller, AuthProvider provider) {
        this.controller = controller;
        this.group = provider;
    }
}
