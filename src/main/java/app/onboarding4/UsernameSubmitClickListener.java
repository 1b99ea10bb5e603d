/*
 * Submit handler for the password recovery field. A non-empty user name clears the field's error
 * and starts an AuthFlowBuilder flow whose dismissal calls recoverPassword with that name. An
 * empty one shows an empty-username error on the field and focuses it. The view captured at
 * construction is the one passed to recoverPassword; the clicked view only supplies the context
 * for the error string.
 */
package app.onboarding4;

import android.text.TextUtils;
import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.textfield.TextInputLayout;
import com.thanthi.dtnext.dtnextapplication.R;

import app.articleview.BaseController;
import app.core.AuthFlowBuilder;
import app.core.CallbackHolder;
import textfields.TextFieldHelper;

public final class UsernameSubmitClickListener implements View.OnClickListener {
    public final AuthorizationController controller;
    public final View view;

    public final void onClick(View view) {
        String text = TextFieldHelper.getText$default(this.controller.recoveryUserNameLayout, null, 1);
        // The name is read once here and captured by the dismiss listener, so later edits to the
        // field do not change what is recovered.
        if (!TextUtils.isEmpty(text)) {
            TextInputLayout textInputLayout = this.controller.recoveryUserNameLayout;
            // Without a recovery layout a non-empty name starts nothing.
            if (textInputLayout == null) {
                return;
            }

            textInputLayout.setErrorEnabled(true);
            // Clears any empty-username message left by an earlier submit.
            textInputLayout.setError((CharSequence) null);
            AuthFlowBuilder builder = new AuthFlowBuilder(this.controller.getActivity());
            // Recovery starts only when the flow dismisses. Cancel reports result 0 to the target
            // controller, under the code this screen was opened with, and closes this one.
            builder.listener = new CallbackHolder.OnDismissListener() {
                public final void onDismiss() {
                    AuthorizationController.recoverPassword(controller, UsernameSubmitClickListener.this.view, text);
                }
            };
            builder.cancelListener = new CallbackHolder.OnCancelListener() {
                public final void onCancel() {
                    Controller targetController = controller.getTargetController();
                    if(targetController != null) {
                        targetController.onActivityResult(((BaseController) controller).requestCode, 0, null);
                    }

                    controller.finish();
                }
            };
            // Both listeners are assigned before showOrRetry starts the flow.
            builder.showOrRetry();
        } else {
            TextInputLayout textInputLayout = this.controller.recoveryUserNameLayout;
            // If the recovery layout is missing, an empty submit does nothing.
            if (textInputLayout != null) {
                String errorMsg = view.getContext().getString(R.string.error_empty_username);
                textInputLayout.setErrorEnabled(true);
                textInputLayout.setError(errorMsg);
                // Focus moves to the field so the name can be entered right away.
                TextInputLayout focusLayout = this.controller.recoveryUserNameLayout;
                if (focusLayout != null) {
                    focusLayout.requestFocus();
                }
            }
        }
    }

    public UsernameSubmitClickListener(AuthorizationController controller, View view) {
        this.controller = controller;
        this.view = view;
    }
}
