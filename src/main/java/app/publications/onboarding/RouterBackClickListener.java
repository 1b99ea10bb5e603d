/*
 * Back-button handler that pops the controller currently on top of the home controller's router.
 */
package app.publications.onboarding;

import android.view.View;

public final class RouterBackClickListener implements View.OnClickListener {

    public final HomeController controller;

    public RouterBackClickListener(HomeController homeController) {
        this.controller = homeController;
    }

    @Override
    public final void onClick(View view) {
        this.controller.getRouter().popCurrentController();
    }

}
