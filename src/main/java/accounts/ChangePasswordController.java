/*
 * Dialog controller that builds a change-password form by hand: it inflates the layout into a
 * ChangePasswordView and then wires that view's fields, presenter and listeners. The arguments
 * bundle supplies an optional preferred service, which falls back to the default service, and
 * optional user info, which decides which fields are shown. The view's listener ends the
 * controller: a successful change hides the keyboard and finishes with result -1 and an
 * EXTRA_PROFILE_UPDATED flag, while close hides the keyboard and finishes with no result.
 * getDialogSize reads the stored view, so it depends on onCreateView having run first.
 */
package accounts;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.thanthi.dtnext.dtnextapplication.R;

import app.articleview.BackHandler;
import app.articleview.BaseController;
import app.ui.listeners.ClickDispatcher;
import app.tasks2.ServiceHelper;
import app.settings.ChangePasswordPresenter;
import app.settingsview.ConfirmClickListener;
import app.settingsview.ConfirmPasswordFocusListener;
import app.settingsview.NewEmailFocusListener;
import app.settingsview.NewPasswordFocusListener;

public final class ChangePasswordController extends BaseController implements BackHandler {

    /**
     * Assigned only at the end of onCreateView; getDialogSize dereferences it and so must not be
     * called before then.
     */
    public ChangePasswordView changePasswordView;

    public ChangePasswordController(Bundle args) {
        super(args);
    }

    @Override
    public void getDialogSize(int lifecycle, Point outSize) {
        // Height comes from the view's own content height. Width comes from the dialog_width
        // dimension, or is 0 when the controller has no resources.
        outSize.y = changePasswordView.getContentHeight();
        Resources resources = getResources();
        outSize.x = resources != null ? resources.getDimensionPixelOffset(R.dimen.dialog_width) : 0;
    }

    /**
     * Hides the soft keyboard using the root view's window token. It does nothing when there is no
     * view or no activity, or when the service returned is not an InputMethodManager.
     */
    public final void hideKeyboard() {
        View view = getView();
        if (view != null) {
            Activity owner = getActivity();
            Object systemService = owner != null ? owner.getSystemService("input_method") : null;
            InputMethodManager inputManager = null;
            if (systemService instanceof InputMethodManager) {
                inputManager = (InputMethodManager) systemService;
            }
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // The view is created first and the layout is inflated into it, so each findViewById below
        // searches this view's inflated children.
        ChangePasswordView changePasswordView = new ChangePasswordView(getActivity());
        Service preferredService = getArgs().getParcelable("preferred_service");
        UserInfo userInfo = getArgs().getParcelable("user_info");
        ((LayoutInflater) changePasswordView.getContext().getSystemService("layout_inflater"))
                .inflate(R.layout.change_password, changePasswordView);
        // Falls back to the default service so the presenter and the dialog title still get a
        // service when none was passed.
        if (preferredService == null) {
            preferredService = ServiceHelper.getDefaultService();
        }
        changePasswordView.presenter = new ChangePasswordPresenter(changePasswordView, preferredService, userInfo);
        changePasswordView.toolbar = (Toolbar) changePasswordView.findViewById(R.id.toolbar);
        // The close icon is optional in the layout; when present, it gets the close drawable and a
        // ClickDispatcher bound to the view.
        ImageView closeButton = (ImageView) changePasswordView.toolbar.findViewById(R.id.dialog_close);
        if (closeButton != null) {
            closeButton.setImageResource(R.drawable.ic_close);
            closeButton.setOnClickListener(new ClickDispatcher(changePasswordView));
        }
        changePasswordView.form = (ViewGroup) changePasswordView.findViewById(R.id.form);
        changePasswordView.newEmail = (TextInputLayout) changePasswordView.findViewById(R.id.new_email);
        changePasswordView.currentPassword = (TextInputLayout) changePasswordView.findViewById(R.id.current_password);
        changePasswordView.newPassword = (TextInputLayout) changePasswordView.findViewById(R.id.new_password);
        changePasswordView.confirmPassword = (TextInputLayout) changePasswordView.findViewById(R.id.confirm_password);
        changePasswordView.confirmButton = (Button) changePasswordView.findViewById(R.id.confirm_button);
        // Without user info, both the current-password and e-mail fields keep the visibility set
        // in the layout.
        if (userInfo != null) {
            // Users without a password cannot be asked for the current one
            if (TextUtils.isEmpty(userInfo.password)) {
                changePasswordView.currentPassword.setVisibility(View.GONE);
            }
            // Users without an e-mail have to enter one
            if (TextUtils.isEmpty(userInfo.email)) {
                changePasswordView.emailRequired = true;
                changePasswordView.newEmail.setVisibility(View.VISIBLE);
            }
        }
        // The e-mail focus listener is attached only when emailRequired is set, as it is above
        // whenever the user info has no e-mail.
        if (changePasswordView.emailRequired) {
            changePasswordView.newEmail.getEditText().setOnFocusChangeListener(new NewEmailFocusListener(changePasswordView));
        }
        // The new and confirm password fields always get their focus listeners, whatever the user
        // info holds.
        changePasswordView.newPassword.getEditText().setOnFocusChangeListener(new NewPasswordFocusListener(changePasswordView));
        changePasswordView.confirmPassword.getEditText().setOnFocusChangeListener(new ConfirmPasswordFocusListener(changePasswordView));
        ((TextView) changePasswordView.findViewById(R.id.dialog_title)).setText(preferredService.getDisplayName());
        changePasswordView.confirmButton.setOnClickListener(new ConfirmClickListener(changePasswordView));
        changePasswordView.setListener(new ChangePasswordView.Listener() {
            @Override
            public void onPasswordChanged() {
                ChangePasswordController.this.hideKeyboard();
                Intent result = new Intent();
                result.putExtra("EXTRA_PROFILE_UPDATED", true);
                // Result code -1 is the value of Activity.RESULT_OK, and the extra tells the
                // caller that the profile changed.
                ChangePasswordController.this.finish(-1, result);
            }

            @Override
            public void close() {
                ChangePasswordController.this.hideKeyboard();
                ChangePasswordController.this.finish();
            }
        });
        // The field is stored only after all the wiring is done, just before the view is returned.
        this.changePasswordView = changePasswordView;
        return changePasswordView;
    }
}
