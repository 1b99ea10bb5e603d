/*
 * Click handler that closes the authorization controller by calling its finish method; the clicked
 * view is not used.
 */
package app.onboarding4;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final AuthorizationController controller;

    public final void onClick(View view) {
        this.controller.finish();
    }

    public BackClickListener(AuthorizationController controller) {
        this.controller = controller;
    }
}
