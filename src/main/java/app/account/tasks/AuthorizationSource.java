package app.account.tasks;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.DeviceAuthorizationManager;

import java.util.concurrent.Callable;

/**
 * The two sign-in jobs of DeviceAuthPresenter, run on the io scheduler; each returns the
 * registered Service. Kind 0 (buildAuthorizationObservable) registers by the ticket key a sign-in
 * provider handed out, on the given service, under the given client name. Kind 1 (signIn) signs in
 * with user name and password on the service of that name, the app's own service when null.
 */
public final class AuthorizationSource implements Callable<Service> {
    public final int kind;
    public final DeviceAuthPresenter presenter;
    public final Service service;
    public final String first;
    public final String second;
    public final String third;

    public AuthorizationSource(DeviceAuthPresenter presenter, Service service, String ticketKey, String clientName) {
        this.kind = 0;
        this.presenter = presenter;
        this.service = service;
        this.first = ticketKey;
        this.second = clientName;
        this.third = null;
    }

    public AuthorizationSource(DeviceAuthPresenter presenter, String userName, String password, String serviceName) {
        this.kind = 1;
        this.presenter = presenter;
        this.service = null;
        this.first = userName;
        this.second = password;
        this.third = serviceName;
    }

    /** The client name sent with a sign-in: the given one, else the name device accounts use. */
    static String clientNameOr(String clientName) {
        return TextUtils.isEmpty(clientName) ? "My Phone" : clientName;
    }

    @Override
    public Service call() throws Exception {
        DeviceAuthorizationManager manager = presenter.authorizationManager;
        if (kind == 0) {
            // The default service may not be known yet: the app's own service name stands in.
            String serviceName = service != null ? service.getName() : presenter.catalog.serviceName;
            String channel = service != null ? service.channel : null;
            return manager.registerByKey(channel, serviceName, first, clientNameOr(second));
        }
        String serviceName = third != null ? third : presenter.catalog.serviceName;
        return manager.registerUser(null, serviceName, first, second, clientNameOr(null), "");
    }
}
