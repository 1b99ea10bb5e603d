package app.settingsview;

import android.view.View;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/** The confirm button of the change-password form: checks the form and sends it. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final ChangePasswordView view;

    public ConfirmClickListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.presenter.changePassword();
    }
}
