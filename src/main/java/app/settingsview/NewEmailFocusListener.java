package app.settingsview;

import android.view.View;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/** Checks the new e-mail of the change-password form when its field loses the focus. */
public final class NewEmailFocusListener implements View.OnFocusChangeListener {
    public final ChangePasswordView view;

    public NewEmailFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            view.presenter.validateEmail();
        }
    }
}
