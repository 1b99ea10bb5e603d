package app.account.tasks;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The error end of DeviceAuthPresenter.authorize: the error is shown, with a retry that runs the
 * same authorization again with the same four values.
 */
public final class ProfileMapper implements Consumer {
    public final DeviceAuthPresenter presenter;
    public final String userName;
    public final String password;
    public final String clientName;
    public final String serviceName;

    public ProfileMapper(DeviceAuthPresenter presenter, String userName, String password, String clientName, String serviceName) {
        this.presenter = presenter;
        this.userName = userName;
        this.password = password;
        this.clientName = clientName;
        this.serviceName = serviceName;
    }

    @Override
    public void accept(Object obj) {
        presenter.handleAuthorizationError((Throwable) obj, () -> presenter.authorizeWithDefaults(userName, password, clientName, serviceName));
    }
}
