/*
 * Starts sign-in from the keyboard. On the Done action, when both the user name and password
 * fields hold text, it calls the controller's signIn; any other action or an empty field does
 * nothing.
 */
package app.onboarding4;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import textfields.TextFieldHelper;

public final class EditorSubmitListener implements TextView.OnEditorActionListener {
    public final AuthorizationController controller;

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                && !TextUtils.isEmpty(TextFieldHelper.getText$default(this.controller.userNameLayout, null, 1))
                && !TextUtils.isEmpty(TextFieldHelper.getText$default(this.controller.passwordLayout, null, 1))) {
            AuthorizationController.signIn(this.controller);
        }
        // Returning false leaves the event unconsumed, so the framework's default Done handling
        // still runs, even after sign-in has started.
        return false;
    }

    public EditorSubmitListener(AuthorizationController controller) {
        this.controller = controller;
    }
}
