/*
 * View contract with calls to show and hide progress, display a UserInfo, or show an error.
 */
package app.ui;

import android.content.Context;

import com.evsanor.pressreader.android.view.model.UserInfo;

public interface UserInfoView {

    Context getContext();

    void showUserInfoProgress();

    void hideProgress();

    void showUserInfo(UserInfo userInfo);

    void showError();
}
