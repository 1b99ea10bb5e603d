/*
 * Click handler that finishes the authorization controller; which view was clicked makes no
 * difference.
 */
package app.onboarding4;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final AuthorizationController controller;

    public final void onClick(View view) {
        this.controller.finish();
    }

    public CloseClickListener(AuthorizationController controller) {
        this.controller = controller;
    }
}
