/*
 * Passes hub adapter item clicks to the home controller, which shows its menu for the clicked
 * view.
 */
package app.publications.onboarding;

import android.view.View;

import app.publications.onboarding.HubAdapter;

public final class ViewCallbackAdapter implements HubAdapter.ItemClickListener {

    public final HomeController controller;

    public ViewCallbackAdapter(HomeController homeController) {
        this.controller = homeController;
    }

    @Override
    public void onItemClick(View view) {
        this.controller.showMenu(view);
    }

}
