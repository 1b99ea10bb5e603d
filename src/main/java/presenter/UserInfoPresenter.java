package presenter;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.UserAccountRequests;
import app.ui.UserInfoView;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Loads the profile of a service's account for a UserInfoView. Without refresh the profile the
 * service already holds is shown at once; otherwise, or when it holds none, it is loaded
 * (user/account) with the view's progress shown. Once detached, the view hears nothing more.
 */
public class UserInfoPresenter {
    public final Service service;
    public UserInfoView view;
    private Disposable load;

    public UserInfoPresenter(Service service, UserInfoView view) {
        this.service = service;
        this.view = view;
    }

    public void loadUserInfo(boolean refresh) {
        if (view == null) {
            return;
        }
        if (!refresh && service.userInfo != null) {
            view.showUserInfo(service.userInfo);
            return;
        }
        if (load != null) {
            load.dispose();
        }
        view.showUserInfoProgress();
        load = UserAccountRequests.load(service)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> {
                    if (view != null) {
                        view.hideProgress();
                        view.showUserInfo(userInfo);
                    }
                }, error -> {
                    if (view != null) {
                        view.hideProgress();
                        view.showError();
                    }
                });
    }

    public void detachView() {
        view = null;
        if (load != null) {
            load.dispose();
            load = null;
        }
    }
}
