/*
 * Password-recovery handler. When the app config has a non-empty forgot-password URL, it opens
 * that page and stops. Otherwise it copies the typed user name into the recovery field, sets that
 * field's keyboard action to Done, wires Done to the controller's recoverPassword, and slides the
 * view flipper to its next child. The view captured at construction is the one passed to
 * recoverPassword; the clicked view only supplies the context for the animations.
 */
package app.onboarding4;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.material.textfield.TextInputLayout;
import com.thanthi.dtnext.dtnextapplication.R;

import textfields.TextFieldHelper;

public final class NextStepClickListener implements View.OnClickListener {
    public final AuthorizationController controller;
    public final View view;

    public final void onClick(View view) {
        String url = this.controller.appConfig.accounts.forgotPasswordUrl;
        // A non-empty URL means none of the in-app steps run. The URL must not be null, since its
        // length is read directly.
        if (url.length() > 0) {
            this.controller.getPageController().openPage(this.controller.getActivityAsBase(), this.controller.appConfig.accounts.forgotPasswordUrl);
            return;
        }

        TextInputLayout layout = this.controller.recoveryUserNameLayout;
        if (layout != null) {
            EditText recoveryText = layout.getEditText();
            if (recoveryText != null) {
                TextInputLayout userName = this.controller.userNameLayout;
                Editable userNameText = null;
                if (userName != null) {
                    EditText it = userName.getEditText();
                    if(it != null) {
                        userNameText = it.getText();
                    }
                }
                // Prefills recovery with the sign-in user name. If that field or its EditText is
                // missing, null is passed, which leaves the recovery field empty.
                recoveryText.setText(userNameText);
            }
        }

        layout = this.controller.recoveryUserNameLayout;
        if (layout != null) {
            EditText recoveryText = layout.getEditText();
            if (recoveryText != null) {
                // The keyboard shows Done, which the listener below handles.
                recoveryText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }

        // Each click sets a new listener, replacing the previous one, so repeated clicks do not
        // stack handlers.
        layout = this.controller.recoveryUserNameLayout;
        if (layout != null) {
            EditText recoveryText = layout.getEditText();
            if (recoveryText != null) {
                recoveryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            String userName = TextFieldHelper.getText$default(controller.recoveryUserNameLayout, null, 1);
                            // An empty name is ignored here without an error, unlike the submit
                            // button in UsernameSubmitClickListener.
                            if (!TextUtils.isEmpty(userName)) {
                                AuthorizationController.recoverPassword(controller, NextStepClickListener.this.view, userName);
                            }
                        }
                        // Returning false lets the default Done handling run as well.
                        return false;
                    }
                });
            }
        }

        // Animations are set before showNext because the flipper applies them at the moment the
        // displayed child changes.
        ViewFlipper viewFlipper = this.controller.viewFlipper;
        if (viewFlipper != null) {
            viewFlipper.setInAnimation(
                    view.getContext(),
                    R.anim.slide_left_in
            );
        }

        viewFlipper = this.controller.viewFlipper;
        if (viewFlipper != null) {
            viewFlipper.setOutAnimation(
                    view.getContext(),
                    R.anim.slide_left_out
            );
        }

        viewFlipper = this.controller.viewFlipper;
        if (viewFlipper != null) {
            viewFlipper.showNext();
        }
    }

    public NextStepClickListener(AuthorizationController controller, View view) {
        this.controller = controller;
        this.view = view;
    }
}
