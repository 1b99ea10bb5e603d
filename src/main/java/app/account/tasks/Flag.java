package app.account.tasks;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.DeviceAuthorizationManager;

import java.util.concurrent.Callable;

/**
 * The work of DeviceAuthPresenter.authorize, run on the io scheduler: signs the user in with
 * user name and password on the service named serviceName, and returns the registered Service.
 * service is the one already known under that name (or null); its channel goes with the request.
 * The four optional parts, when given, are well-formed XML appended to the authentication block in
 * order; null parts are left out.
 */
public final class Flag implements Callable<Service> {
    public final DeviceAuthPresenter presenter;
    public final Service service;
    public final String serviceName;
    public final String userName;
    public final String password;
    public final String clientName;
    public final String extra1;
    public final String extra2;
    public final String extra3;
    public final String extra4;

    public Flag(DeviceAuthPresenter presenter, Service service, String serviceName, String userName, String password,
                String clientName, String extra1, String extra2, String extra3, String extra4) {
        this.presenter = presenter;
        this.service = service;
        this.serviceName = serviceName;
        this.userName = userName;
        this.password = password;
        this.clientName = clientName;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.extra4 = extra4;
    }

    @Override
    public Service call() throws Exception {
        DeviceAuthorizationManager manager = presenter.authorizationManager;
        StringBuilder block = new StringBuilder();
        for (String part : new String[]{extra1, extra2, extra3, extra4}) {
            if (part != null) {
                block.append(part);
            }
        }
        String channel = service != null ? service.channel : null;
        return manager.registerUser(channel, serviceName, userName, password, AuthorizationSource.clientNameOr(clientName), block.toString());
    }
}
