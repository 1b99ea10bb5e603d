package app.settings;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.thanthi.dtnext.dtnextapplication.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Checks the change-password form field by field (an e-mail when one is required, a new password
 * that is not empty, a confirmation equal to it) and sends it to the service's account
 * (user/account/password). On success the service's profile keeps the new password and e-mail
 * and the form's host is told; on failure the service's message shows under the current password.
 */
public class ChangePasswordPresenter {
    public final ChangePasswordView view;
    public final Service service;
    public final UserInfo userInfo;
    public Disposable request;

    public ChangePasswordPresenter(ChangePasswordView view, Service service, UserInfo userInfo) {
        this.view = view;
        this.service = service;
        this.userInfo = userInfo;
    }

    static String text(TextInputLayout layout) {
        EditText editText = layout.getEditText();
        return editText != null ? editText.getText().toString() : "";
    }

    public boolean validateEmail() {
        if (!view.emailRequired) {
            return true;
        }
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(text(view.newEmail).trim()).matches();
        view.newEmail.setError(valid ? null : view.getContext().getString(R.string.error_invalid_email));
        return valid;
    }

    public boolean validateNewPassword() {
        boolean valid = !TextUtils.isEmpty(text(view.newPassword));
        view.newPassword.setError(valid ? null : view.getContext().getString(R.string.error_empty_password));
        return valid;
    }

    public boolean validateConfirmPassword() {
        boolean valid = text(view.newPassword).equals(text(view.confirmPassword));
        view.confirmPassword.setError(valid ? null : view.getContext().getString(R.string.error_passwords_not_match));
        return valid;
    }

    /** Sends the form when every field is valid; the confirm button stays off while it is sent. */
    public void changePassword() {
        boolean valid = validateEmail();
        valid = validateNewPassword() && valid;
        valid = validateConfirmPassword() && valid;
        if (!valid || request != null) {
            return;
        }
        final String password = text(view.newPassword);
        final String email = view.emailRequired ? text(view.newEmail).trim() : null;
        JsonObject body = new JsonObject();
        body.addProperty("currentPassword", text(view.currentPassword));
        body.addProperty("newPassword", password);
        if (email != null) {
            body.addProperty("email", email);
        }
        ServiceRequest serviceRequest = new ServiceRequest(service, "user/account/password");
        serviceRequest.setBody(body);
        view.currentPassword.setError(null);
        view.confirmButton.setEnabled(false);
        request = serviceRequest.put().observeOn(AndroidSchedulers.mainThread()).subscribe(json -> {
            request = null;
            view.confirmButton.setEnabled(true);
            UserInfo profile = service.userInfo != null ? service.userInfo : userInfo;
            if (profile != null) {
                profile.password = password;
                if (email != null) {
                    profile.email = email;
                }
            }
            if (view.dialog != null) {
                view.dialog.onPasswordChanged();
            }
        }, error -> {
            request = null;
            view.confirmButton.setEnabled(true);
            view.currentPassword.setError(error.getMessage());
        });
    }
}
