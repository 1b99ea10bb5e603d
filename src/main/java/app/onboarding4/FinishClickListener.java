/*
 * Click handler that finishes the authorization controller; the clicked view is ignored.
 */
package app.onboarding4;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final AuthorizationController controller;

    public final void onClick(View view) {
        this.controller.finish();
    }

    public FinishClickListener(AuthorizationController controller) {
        this.controller = controller;
    }
}
