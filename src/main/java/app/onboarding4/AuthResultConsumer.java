/*
 * Handles a social sign-in result. It always hides the controller's progress dialog first, then
 * passes a non-null provider to the controller's social result handler; a null result only hides
 * the dialog.
 */
package app.onboarding4;

import app.auth.AuthProvider;
import io.reactivex.rxjava3.functions.Consumer;

public final class AuthResultConsumer<T> implements Consumer {
    public final AuthorizationController controller;

    public void accept(Object obj) {
        AuthProvider it = (AuthProvider) obj;
        this.controller.hideProgressDialog();
        if (it != null) {
            AuthorizationController.handleSocialResult(this.controller, it);
        }
    }

    public AuthResultConsumer(AuthorizationController controller) {
        this.controller = controller;
    }
}
