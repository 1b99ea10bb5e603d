package app.account.tasks;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The two ends of DeviceAuthPresenter.signIn. Index 0 takes the signed-in Service: it is stored,
 * loading ends and the storage check reports success. Index 1 takes the error: it is shown with a
 * retry that signs in again with the same user name, password and service.
 */
public final class AuthorizationCallback implements Consumer {
    public final DeviceAuthPresenter presenter;
    public final String userName;
    public final String password;
    public final String serviceName;
    public final int index;

    public AuthorizationCallback(DeviceAuthPresenter presenter, String userName, String password, String serviceName, int index) {
        this.presenter = presenter;
        this.userName = userName;
        this.password = password;
        this.serviceName = serviceName;
        this.index = index;
    }

    @Override
    public void accept(Object obj) {
        if (index == 0) {
            presenter.selectedService = (Service) obj;
            presenter.checkStorageAndFinish(true);
        } else {
            presenter.handleAuthorizationError((Throwable) obj, () -> presenter.signIn(userName, password, serviceName));
        }
    }
}
