package app.account.tasks;

import java.util.List;

/**
 * The choice offered when an authorization needs one more answer: the presenter and the account,
 * password and service it was started with, and the options the user picks from; the picked
 * option completes the authorization.
 */
public final class AuthChoice implements DeviceAuthPresenter.ViewCallback {
    public final DeviceAuthPresenter presenter;
    public final String account;
    public final String password;
    public final String serviceName;
    public final List options;

    public AuthChoice(DeviceAuthPresenter presenter, String account, String password, String serviceName, List options) {
        this.presenter = presenter;
        this.account = account;
        this.password = password;
        this.serviceName = serviceName;
        this.options = options;
    }
}
