/*
 * Click handler for the onboarding banner's choose button. It opens publication editing on the
 * home controller with the flag set to false.
 */
package app.publications.onboarding;

import android.view.View;

public final class CloseOnboardingClickListener implements View.OnClickListener {

    public final HomeController controller;

    public CloseOnboardingClickListener(HomeController homeController) {
        this.controller = homeController;
    }

    @Override
    public final void onClick(View view) {
        this.controller.openEditPublications(false);
    }

}
