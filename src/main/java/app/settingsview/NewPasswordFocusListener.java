package app.settingsview;

import android.view.View;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/** Checks the new password of the change-password form when its field loses the focus. */
public final class NewPasswordFocusListener implements View.OnFocusChangeListener {
    public final ChangePasswordView view;

    public NewPasswordFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            view.presenter.validateNewPassword();
        }
    }
}
