/*
 * Refresh step posted by SocialButtonsConsumer to the controller's handler after it rebuilds the
 * buttons. If the controller's activity is still present and not finishing, it refreshes the
 * controller's views through ViewHelper and asks the root view for a new layout pass.
 */
package app.onboarding4;

import android.app.Activity;
import android.view.ViewGroup;

import helpers.ViewHelper;

public final class LayoutRefreshRunnable implements Runnable {
    public final SocialButtonsConsumer owner;

    public final void run() {
        Activity activity = owner.controller.getActivity();
        if (activity != null && !activity.isFinishing()) {
            ViewHelper.refreshView(owner.controller);
            ViewGroup viewGroup = owner.controller.rootView;
            // The root view may be null, for example before it is created; then only the refresh
            // runs.
            if (viewGroup != null) {
                viewGroup.requestLayout();
            }
        }
    }

    public LayoutRefreshRunnable(SocialButtonsConsumer consumer) {
        this.owner = consumer;
    }
}
