package app.account.tasks;

import io.reactivex.rxjava3.functions.Action;

/**
 * The retry handed to DeviceAuthPresenter.handleAuthorizationError: it runs the same
 * authorization again, with the same two arguments, showing the loading state as before.
 */
public final class AuthorizationRetry implements Action {
    public final DeviceAuthPresenter presenter;
    public final String listUrl;
    public final String mark;

    public AuthorizationRetry(DeviceAuthPresenter presenter, String listUrl, String mark) {
        this.presenter = presenter;
        this.listUrl = listUrl;
        this.mark = mark;
    }

    @Override
    public void run() {
        presenter.authorizeSilently(listUrl, mark, null);
    }
}
